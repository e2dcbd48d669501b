package signal;

import com.valsaza.libmuse.internal.TfliteModelConsts;

/**
 * 频段功率：一个 EEG 通道窗口的频谱功率（MainActivity.updateBandPowers 每秒调用一次）。
 *
 * 窗口为 256 个样本，采样率 256 Hz（TfliteModelConsts.EEG_SAMPLING_RATE），
 * 所以第 k 个 DFT 频点正好是 k Hz（一般为 k × 256 / 样本数 Hz）。
 *
 * 构造参数 bins：从 0 Hz 起计算的 DFT 频点个数。26 即 0–25 Hz，覆盖下面所有频段；
 * 频段中高于它的频点不计入。
 *
 * 各频段方法返回 {频段功率, 峰值功率}：
 * 元素 0 是频段内各频点 |X(k)|² 之和，元素 1 是其中最大的一个 |X(k)|²（单位 µV²，未归一化）。
 * X 是去掉均值（电极的直流偏置）、加 Blackman 窗（旁瓣低，强频段几乎不泄漏到远处的频段）之后的 DFT。
 * 频段：delta 1–3 Hz，theta 4–7 Hz，low alpha 8–9 Hz，high alpha 10–12 Hz，low beta 13–17 Hz。
 */
public class BandPowerCalculator {
    private final int bins;

    public BandPowerCalculator(int bins) {
        this.bins = bins;
    }

    public double[] deltaPower(double[] signal) {
        return bandPower(signal, 1, 3);
    }

    public double[] thetaPower(double[] signal) {
        return bandPower(signal, 4, 7);
    }

    public double[] lowAlphaPower(double[] signal) {
        return bandPower(signal, 8, 9);
    }

    public double[] highAlphaPower(double[] signal) {
        return bandPower(signal, 10, 12);
    }

    public double[] lowBetaPower(double[] signal) {
        return bandPower(signal, 13, 17);
    }

    private double[] bandPower(double[] signal, double lowHz, double highHz) {
        int n = signal.length;
        double mean = 0;
        for (double value : signal) {
            mean += value / n;
        }
        double[] windowed = new double[n];
        for (int i = 0; i < n; ++i) {
            double phase = 2 * Math.PI * i / n;
            windowed[i] = (signal[i] - mean) * (0.42 - 0.5 * Math.cos(phase) + 0.08 * Math.cos(2 * phase));
        }
        double hzPerBin = (double) TfliteModelConsts.EEG_SAMPLING_RATE / n;
        double total = 0;
        double peak = 0;
        for (int k = 0; k < bins && k < n; ++k) {
            double hz = k * hzPerBin;
            if (hz < lowHz || hz > highHz) {
                continue;
            }
            double re = 0;
            double im = 0;
            for (int i = 0; i < n; ++i) {
                double angle = 2 * Math.PI * k * i / n;
                re += windowed[i] * Math.cos(angle);
                im -= windowed[i] * Math.sin(angle);
            }
            double power = re * re + im * im;
            total += power;
            peak = Math.max(peak, power);
        }
        return new double[]{total, peak};
    }
}
