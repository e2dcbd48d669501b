/*
 * Drives the main screen: it scans for Muse devices, connects the chosen one, collects its sensor
 * packets and Busymind scores into shared arrays, and republishes them once a second on screen and
 * as a permission-protected broadcast. Library callbacks arrive through static listener classes
 * that hold a WeakReference to the activity. They write values into the public arrays and raise a
 * per-value updated flag; the main-thread refreshTask draws only the flagged values, clears those
 * flags, and then broadcasts the current values. EEG samples slide through a 256-sample window
 * that updateBandPowers turns into averaged band powers. A CONNECTED packet copies the .tflite
 * assets to external storage and builds a fresh Busymind on a Timer-backed queue, and a
 * DISCONNECTED packet tears it down.
 */
package top.braroLor.xmuse.ruiheng;

import alert.DialogBuilder;

import base.BaseActivity;
import base.DialogParams;

import compat.ServiceLauncher;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsaza.libmuse.Accelerometer;
import com.valsaza.libmuse.Battery;
import com.valsaza.libmuse.ConnectionState;
import com.valsaza.libmuse.Eeg;
import com.valsaza.libmuse.Gyro;
import com.valsaza.libmuse.Muse;
import com.valsaza.libmuse.MuseArtifactPacket;
import com.valsaza.libmuse.MuseConnectionListener;
import com.valsaza.libmuse.MuseConnectionPacket;
import com.valsaza.libmuse.MuseDataListener;
import com.valsaza.libmuse.MuseDataPacket;
import com.valsaza.libmuse.MuseDataPacketType;
import com.valsaza.libmuse.MuseListener;
import com.valsaza.libmuse.MuseManagerAndroid;
import com.valsaza.libmuse.MusePreset;
import com.valsaza.libmuse.internal.Busymind;
import com.valsaza.libmuse.internal.BusymindListener;
import com.valsaza.libmuse.internal.BusymindMode;
import com.valsaza.libmuse.internal.BusymindPacket;
import com.valsaza.libmuse.internal.BusymindVersion;
import com.valsaza.libmuse.internal.MuseSessionType;
import com.valsaza.libmuse.internal.Operation;
import com.valsaza.libmuse.internal.PlatformMainOperationQueue;
import com.valsaza.libmuse.internal.PlatformScheduledFuture;
import com.valsaza.libmuse.internal.RealtimeModel;
import com.valsaza.libmuse.internal.TimeUnit;

import signal.BandPowerCalculator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import top.braroLor.xmuse.DataBroadcastService;

/**
 * Muse Android 应用主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Process-wide manager obtained in onCreate; it drives scanning (stopListening/startListening)
     * and supplies the device list that DeviceListener shows and onClick indexes into.
     */
    public MuseManagerAndroid museManager;
    /**
     * Set only by the connect button and cleared in onDestroy; onConnectionPacket builds the
     * Busymind from this field, not from the Muse passed with the packet.
     */
    public Muse connectedMuse;
    /**
     * Rebuilt on every CONNECTED packet after the previous instance's TFLite processors are
     * unregistered; set to null on DISCONNECTED.
     */
    public Busymind busymind;
    /**
     * One Intent object is reused for every broadcast, so each tick overwrites the extras under
     * the same keys instead of creating a new intent.
     */
    public final Intent broadcastIntent;
    public Intent serviceIntent;
    /**
     * Pairs onPause with onResume so the service is started at most once per pause and stopService
     * is only called after a start.
     */
    public boolean serviceStarted;  // 服务状态标志
    /**
     * Index preselected in the device field whenever the scan list is non-empty.
     */
    public static final int DEFAULT_INDEX = 0; // 默认选中索引
    // 扫描所需权限；BLUETOOTH_ADVERTISE/CONNECT/SCAN 从 Android 12 (S) 起才有
    public final String[] btPermits = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}
            : new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * True only when the adapter exists but Bluetooth was off in onCreate; onResume uses it to
     * request permissions once after the user returns from Bluetooth settings.
     */
    public boolean bluetoothAsked;  // 已提示去开启蓝牙，回到本页时再申请权限

    // Handler用于定时更新UI
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    // 定时任务：每秒刷新一次UI
    public final Runnable refreshTask = new Runnable() {
        // Runs on the main looper, so it can touch views directly; each block redraws one group
        // only if a listener flagged it since the last tick, then clears the flag.
        @Override
        public void run() {
            // The three axis values are formatted with two decimals, e.g. 9.8123 becomes "X: 9.81
            // m/s²".
            if (accelUpdated) {
                TextView x = findViewById(R.id.textView45);
                TextView y = findViewById(R.id.textView46);
                TextView z = findViewById(R.id.textView47);
                x.setText(String.format(Locale.getDefault(), "X: %.2f m/s²", accelValues[0]));
                y.setText(String.format(Locale.getDefault(), "Y: %.2f m/s²", accelValues[1]));
                z.setText(String.format(Locale.getDefault(), "Z: %.2f m/s²", accelValues[2]));
                accelUpdated = false;
            }
            // batteryValues[1] already holds volts, because DataListener divides the millivolt
            // reading by 1000.
            if (batteryUpdated) {
                TextView percent = findViewById(R.id.batterypercent);
                TextView voltage = findViewById(R.id.batteryvoltage);
                percent.setText(String.format(Locale.getDefault(), "电量: %.1f%%", batteryValues[0]));
                voltage.setText(String.format(Locale.getDefault(), "电压: %.1fV", batteryValues[1]));
                batteryUpdated = false;
            }
            if (gyroUpdated) {
                TextView x = findViewById(R.id.gyrox);
                TextView y = findViewById(R.id.gyroy);
                TextView z = findViewById(R.id.gyroz);
                x.setText(String.format(Locale.getDefault(), "X: %.2f°", gyroValues[0]));
                y.setText(String.format(Locale.getDefault(), "Y: %.2f°", gyroValues[1]));
                z.setText(String.format(Locale.getDefault(), "Z: %.2f°", gyroValues[2]));
                gyroUpdated = false;
            }
            if (temperatureUpdated) {
                TextView temp = findViewById(R.id.temperature);
                temp.setText(String.format(Locale.getDefault(), "%.1f°C", temperatureValues[0]));
                temperatureUpdated = false;
            }

            // Delta, theta and the total show one value; low alpha, high alpha and low beta each
            // show the two values stored for them, elements 0 and 1 of the calculator result.
            if (bandPowersUpdated) {
                ((TextView) findViewById(R.id.deltapower)).setText(String.format(Locale.getDefault(), "%d", bandPowers[0]));
                ((TextView) findViewById(R.id.thetapower)).setText(String.format(Locale.getDefault(), "%d", bandPowers[1]));
                ((TextView) findViewById(R.id.lowalphapower)).setText(String.format(Locale.getDefault(), "%d & %d", bandPowers[2], bandPowers[3]));
                ((TextView) findViewById(R.id.highalphapower)).setText(String.format(Locale.getDefault(), "%d & %d", bandPowers[4], bandPowers[5]));
                ((TextView) findViewById(R.id.lowbetapower)).setText(String.format(Locale.getDefault(), "%d & %d", bandPowers[6], bandPowers[7]));
                ((TextView) findViewById(R.id.gammapower)).setText(String.format(Locale.getDefault(), "%d", bandPowers[8]));
                bandPowersUpdated = false;
            }
            if (heartRateUpdated) {
                TextView hr = findViewById(R.id.heartrate);
                hr.setText(String.format(Locale.getDefault(), "%.0f 次/分", heartRateValues[0]));
                heartRateUpdated = false;
            }


            // The flag is cleared only when the view exists; if the lookup returns null the flag
            // stays set and the next tick tries again.
            if (hrvUpdated) {
                TextView hrv = findViewById(R.id.hrvdata);
                if (hrv != null) {
                    // Locks the same monitor as ScoreListener, so the list cannot change between
                    // the size check and subList.
                    synchronized (hrvList) {  // hrvList 在 Busymind 的队列线程上更新
                        // ScoreListener keeps at most three entries, so the shown text holds up to
                        // three values, e.g. "850, 870, 905".
                        int maxCount = 5;
                        int totalSize = hrvList.size();
                        int displayCount = Math.min(totalSize, maxCount);
                        if (displayCount == 0) {
                            hrv.setText("");
                            hrvUpdated = false;
                        } else {
                            String joined = TextUtils.join(", ", hrvList.subList(0, displayCount));
                            hrv.setText(joined);
                            hrvUpdated = false;
                        }
                    }
                }
            }


            if (scoresUpdated) {
                TextView bodyScore = findViewById(R.id.bodyScore);
                bodyScore.setText(String.format(Locale.getDefault(), "专注度 %d%%", scores[0]));
                TextView busybodyScore = findViewById(R.id.busybodyScore);
                busybodyScore.setText(String.format(Locale.getDefault(), "安全感 %d%%", scores[1]));
                TextView breathScore = findViewById(R.id.breathScore);
                breathScore.setText(String.format(Locale.getDefault(), "愉悦感 %d%%", scores[2]));
                scoresUpdated = false;
            }

            // Builds the comma-separated payload in a fixed order of 15 fields: three scores,
            // bandPowers[0..7], temperature, heart rate, a constant 0 and the current time in
            // milliseconds, e.g. "85,35,73,2,1,...,35.9,72.0,0,1700000000000".
            int body=MainActivity.this.scores[0];
            int busybody=MainActivity.this.scores[1];
            int breath=MainActivity.this.scores[2];
            StringBuilder sb=new StringBuilder();
            sb.append(body);  sb.append(',');
            sb.append(busybody);  sb.append(',');
            sb.append(breath);  sb.append(',');
            sb.append(MainActivity.this.bandPowers[0]);  sb.append(',');
            sb.append(MainActivity.this.bandPowers[1]);  sb.append(',');
            sb.append(MainActivity.this.bandPowers[2]);  sb.append(',');
            sb.append(MainActivity.this.bandPowers[3]);  sb.append(',');
            sb.append(MainActivity.this.bandPowers[4]);  sb.append(',');
            sb.append(MainActivity.this.bandPowers[5]);  sb.append(',');
            sb.append(MainActivity.this.bandPowers[6]);  sb.append(',');
            sb.append(MainActivity.this.bandPowers[7]);  sb.append(',');
            sb.append(MainActivity.this.temperatureValues[0]);  sb.append(',');
            sb.append(MainActivity.this.heartRateValues[0]);  sb.append(',');
            sb.append(0);  sb.append(',');
            sb.append(System.currentTimeMillis());
            final String data = sb.toString();


            // Sent on every tick whether or not any flag was set, so receivers get the latest
            // values once a second even when nothing changed.
            broadcastIntent.putExtra("bci_data", data);
            // The hrv_data extra is written only when the list has entries, joined without spaces,
            // e.g. "850,870,905".
            synchronized (hrvList) {
                if (!hrvList.isEmpty()) {
                    broadcastIntent.putExtra("hrv_data", TextUtils.join(",", hrvList));
                }
            }
            // Only receivers that hold the named permission are delivered this broadcast.
            sendBroadcast(broadcastIntent, "top.braroLor.brainlink_hm.permission.BCI_DATA");


            // Reposts itself, so the one-second delay counts from the end of this run; onDestroy
            // removes it with removeCallbacksAndMessages.
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Created in onCreate around a shared weak reference; the connect button registers the data
     * and connection listeners on the chosen device.
     */
    public DataListener dataListener;
    public ConnectionListener connectionListener;
    public ScoreListener scoreListener;
    /**
     * Starts true, so the first press of the muselypb button passes false to
     * enableDataTransmission.
     */
    public boolean dataTransmissionEnabled = true;

    // 设备选择相关
    public ArrayAdapter<String> deviceAdapter;
    /**
     * Index into museManager.getMuses(); -1 means nothing is selected, and DeviceListener sets it
     * to 0 or -1 on every list change.
     */
    public int selectedIndex = -1;

    // 与EEG缓冲区匹配，用于积累所有通道的原始样本
    public final ArrayList<List<Double>> eegWindows = new ArrayList<>();

    /**
     * Set by addEegPacket once the 256-sample limit is reached; updateBandPowers clears it
     * together with the window.
     */
    public boolean eegWindowFull = false;

    //Muse的各个通道参数
    public final double[] accelValues = new double[3];
    /**
     * Degrees as read from the gyro packet; the UI labels them with a degree sign.
     */
    public final double[] gyroValues = new double[3];
    public final double[] batteryValues = new double[2];
    public final double[] temperatureValues = new double[1];
    public final double[] heartRateValues = new double[1];
    /**
     * Elements 0 to 7 are averaged band powers and element 8 is their sum, all in whole units
     * after truncation.
     */
    public final int[] bandPowers = new int[9];
    /**
     * Scores 0 and 1 come from toScore and lie between 0 and 100; score 2 is the breath score
     * times 100.
     */
    public final int[] scores = new int[3];              // 专注度、安全感、愉悦感
    /**
     * Shared between ScoreListener and refreshTask; every access locks the list itself.
     */
    public final ArrayList<Integer> hrvList = new ArrayList<>();

    // 标记数据是否已更新
    public boolean accelUpdated;
    /**
     * These flags are written by the listener callbacks and cleared by refreshTask after it
     * redraws the matching views.
     */
    public boolean gyroUpdated;
    public boolean batteryUpdated;
    public boolean temperatureUpdated;
    public boolean heartRateUpdated;
    public boolean bandPowersUpdated;
    public boolean scoresUpdated;
    public boolean hrvUpdated;

    /**
     * Maps a raw value to 0 to 100 in four linear pieces: raw 0.15 gives 100 - 0.5*10 = 95, raw
     * 0.4 gives 90 - (0.1/0.2)*10 = 85, raw 3.1 gives 70 - (2.4/4.8)*70 = 35; anything at or below
     * 0 scores 100 and anything at or above 5.5 scores 0.
     */
    public static double toScore(double raw) {
        double score;
        if(raw <= 0) score = 100;
        else if(raw >= 5.5)  score = 0;
        else if(raw < 0.3){ // 优秀区 (0-0.3) -> 90-100分
            score = 100 - (raw - 0) / (0.3 - 0) * 10;
        } else if(raw < 0.5){ // 良好区 (0.3-0.5) -> 80-90分
            score = 90 - (raw - 0.3) / (0.5 - 0.3) * 10;
        } else  if(raw < 0.7){ // 中等区 (0.5-0.7) -> 70-80分
            score = 80 - (raw - 0.5) / 0.2 * 10;
        } else{ // 及格区 (0.7-5.5) -> 0-70分
            score = 70 - (raw - 0.7) / (5.5- 0.7) * 70;
        }
        // Math.round yields a long that is widened back to double; callers cast the result to int.
        return Math.round(score);
    }

    /**
     * 构造函数：初始化广播 Intent
     */
    public MainActivity() {
        // The field is final, so the shared broadcast Intent with this action is created once per
        // activity instance.
        broadcastIntent = new Intent("top.braroLor.brainlink_hm.BCI_DATA");
    }

    /**
     * 按钮点击逻辑：刷新、连接、断开、切换数据传输
     */
    @Override
    public void onClick(View v) {
        // Stopping before starting restarts the scan even if it is already running.
        if (v.getId()==R.id.refresh) {
            museManager.stopListening();
            museManager.startListening();
        }
        else if (v.getId()==R.id.connect) {
            // Scanning is stopped before connecting; selectedIndex is assumed to still match the
            // order of this list, which DeviceListener filled from the same getMuses call.
            museManager.stopListening();
            List<Muse> availableMuses = museManager.getMuses();
            if (availableMuses.isEmpty()) {
                Toast.makeText(this,"未找到可用的Muse设备", Toast.LENGTH_SHORT).show();
            } else {
                // Rejects both "nothing selected" and an index left over from a longer list.
                if (selectedIndex==-1 || selectedIndex>=availableMuses.size()) {
                    Toast.makeText(this, "请选择一个有效的设备", Toast.LENGTH_SHORT).show();
                } else {
                    Muse selectedMuse = availableMuses.get(selectedIndex);
                    if (selectedMuse==null) {
                        Toast.makeText(this, "选中的设备无效", Toast.LENGTH_SHORT).show();
                    } else {
                        connectedMuse = selectedMuse;
                        try {
                            // Clearing first keeps repeated connect presses from registering the
                            // same listeners several times on one device.
                            connectedMuse.unregisterAllListeners();
                            // Data listeners are only registered when a connection listener
                            // exists, so a missing connection listener silently skips all
                            // registration.
                            if (connectionListener != null) {
                                connectedMuse.registerConnectionListener(connectionListener);
                                if (dataListener != null) {
                                    List<MuseDataPacketType> packetTypes = Arrays.asList(
                                            MuseDataPacketType.ACCELEROMETER,
                                            MuseDataPacketType.GYRO,
                                            MuseDataPacketType.BATTERY,
                                            MuseDataPacketType.EEG,
                                            MuseDataPacketType.PPG,
                                            MuseDataPacketType.IS_PPG_GOOD,
                                            MuseDataPacketType.IS_HEART_GOOD,
                                            MuseDataPacketType.THERMISTOR,
                                            MuseDataPacketType.IS_THERMISTOR_GOOD,
                                            MuseDataPacketType.AVG_BODY_TEMPERATURE,
                                            MuseDataPacketType.ARTIFACTS
                                    );
                                    // Each type is registered in its own try, so one rejected type
                                    // shows a toast and the remaining types are still registered.
                                    for (MuseDataPacketType type : packetTypes) {
                                        try {
                                            connectedMuse.registerDataListener(dataListener, type);
                                        } catch (Exception ex) {
                                            Toast.makeText(this, "注册数据监听器时发生错误: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(this, "设备未正确初始化", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            Toast.makeText(this, "注册数据监听器时发生错误", Toast.LENGTH_SHORT).show();
                        }

                        if (connectedMuse == null) {
                            Toast.makeText(this, "设备未正确初始化", Toast.LENGTH_SHORT).show();
                        } else {
                            // A state query that throws counts as not connected, which falls
                            // through to a fresh connection attempt.
                            boolean connected = false;
                            try {
                                ConnectionState state = connectedMuse.getConnectionState();
                                if (state == ConnectionState.CONNECTED) {
                                    connected = true;
                                }
                            } catch (Exception checkEx) {
                                connected = false;
                            }
                            if (connected) {
                                Toast.makeText(this,"设备已连接", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // The preset is applied first and the connection starts 100 ms
                                    // later on the main handler; the lambda rereads the field at
                                    // run time, and onDestroy's callback removal cancels it if the
                                    // activity goes away first.
                                    connectedMuse.setPreset(MusePreset.PRESET_1046);
                                    uiHandler.postDelayed(()-> {
                                        if (this.connectedMuse != null) {
                                            this.connectedMuse.runAsynchronously();
                                        } else {
                                            Toast.makeText(this, "设备连接失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }, 100L);
                                } catch (Exception ex) {
                                    Toast.makeText(this, "设备连接过程中发生错误: " +ex.getMessage(), Toast.LENGTH_LONG).show();
                                    // A failure here ends the click handling after showing the
                                    // message.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (v.getId()==R.id.disconnect) {
            // Only asks the device to disconnect; the Busymind teardown happens later, when the
            // DISCONNECTED packet reaches onConnectionPacket.
            if (connectedMuse != null) {
                try {
                    connectedMuse.disconnect();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        else if (v.getId()==R.id.muselypb) {
            if (connectedMuse != null) {
                // Toggles the local flag first and passes the new value, so successive presses
                // alternate off, on, off.
                dataTransmissionEnabled = !dataTransmissionEnabled;
                connectedMuse.enableDataTransmission(dataTransmissionEnabled);
            }
        }
    }

    /**
     * 当EEG缓冲区已满时，用前4个通道计算各频段功率
     */
    public final void updateBandPowers() {
        // Runs only when the window has filled and the previous result has been shown; while
        // refreshTask has not yet cleared bandPowersUpdated, new samples keep sliding through the
        // window without a recompute.
        if (!eegWindowFull || bandPowersUpdated) {
            return;
        }
        // When full the window holds 256 samples, each a list of six channel values, of which the
        // first four are used here.
        int count = eegWindows.size();
        double[] ch0 = new double[count];
        double[] ch1 = new double[count];
        double[] ch2 = new double[count];
        double[] ch3 = new double[count];
        for (int i = 0; i < count; ++i) {
            ch0[i] = eegWindows.get(i).get(0);
            ch1[i] = eegWindows.get(i).get(1);
            ch2[i] = eegWindows.get(i).get(2);
            ch3[i] = eegWindows.get(i).get(3);
        }

        // A new calculator is made on each recompute with the same constructor argument.
        BandPowerCalculator calculator = new BandPowerCalculator(26);

        // Each band method returns an array per channel; element 0 is used for every band and
        // element 1 as well for low alpha, high alpha and low beta.
        double[] deltaEEG = calculator.deltaPower(ch0);
        double[] deltaAF7 = calculator.deltaPower(ch1);
        double[] deltaAF8 = calculator.deltaPower(ch2);
        double[] deltaTP10 = calculator.deltaPower(ch3);

        double[] thetaEEG = calculator.thetaPower(ch0);
        double[] thetaAF7 = calculator.thetaPower(ch1);
        double[] thetaAF8 = calculator.thetaPower(ch2);
        double[] thetaTP10 = calculator.thetaPower(ch3);

        double[] lowAlphaEEG = calculator.lowAlphaPower(ch0);
        double[] lowAlphaAF7 = calculator.lowAlphaPower(ch1);
        double[] lowAlphaAF8 = calculator.lowAlphaPower(ch2);
        double[] lowAlphaTP10 = calculator.lowAlphaPower(ch3);

        double[] highAlphaEEG = calculator.highAlphaPower(ch0);
        double[] highAlphaAF7 = calculator.highAlphaPower(ch1);
        double[] highAlphaAF8 = calculator.highAlphaPower(ch2);
        double[] highAlphaTP10 = calculator.highAlphaPower(ch3);

        double[] lowBetaEEG = calculator.lowBetaPower(ch0);
        double[] lowBetaAF7 = calculator.lowBetaPower(ch1);
        double[] lowBetaAF8 = calculator.lowBetaPower(ch2);
        double[] lowBetaTP10 = calculator.lowBetaPower(ch3);

        // Sums the four channels and divides by 4000, i.e. the four-channel mean divided by 1000,
        // then truncates: channel values 2100, 1900, 2500 and 1500 give 8000 / 4000 = 2.
        bandPowers[0] = (int) ((deltaEEG[0] + deltaAF7[0] + deltaAF8[0] + deltaTP10[0]) / 4000.0);
        bandPowers[1] = (int) ((thetaEEG[0] + thetaAF7[0] + thetaAF8[0] + thetaTP10[0]) / 4000.0);
        bandPowers[2] = (int) ((lowAlphaEEG[0] + lowAlphaAF7[0] + lowAlphaAF8[0] + lowAlphaTP10[0]) / 4000.0);
        bandPowers[3] = (int) ((lowAlphaEEG[1] + lowAlphaAF7[1] + lowAlphaAF8[1] + lowAlphaTP10[1]) / 4000.0);
        bandPowers[4] = (int) ((highAlphaEEG[0] + highAlphaAF7[0] + highAlphaAF8[0] + highAlphaTP10[0]) / 4000.0);
        bandPowers[5] = (int) ((highAlphaEEG[1] + highAlphaAF7[1] + highAlphaAF8[1] + highAlphaTP10[1]) / 4000.0);
        bandPowers[6] = (int) ((lowBetaEEG[0] + lowBetaAF7[0] + lowBetaAF8[0] + lowBetaTP10[0]) / 4000.0);
        bandPowers[7] = (int) ((lowBetaEEG[1] + lowBetaAF7[1] + lowBetaAF8[1] + lowBetaTP10[1]) / 4000.0);
        // The ninth slot is the sum of the eight already truncated values, so it can differ
        // slightly from summing before truncation.
        bandPowers[8] = bandPowers[0] + bandPowers[1] + bandPowers[2] + bandPowers[3]
                + bandPowers[4] + bandPowers[5] + bandPowers[6] + bandPowers[7];

        // Clearing the window after a recompute means the next result needs another full 257
        // packets, not just one more sample.
        bandPowersUpdated = true;
        eegWindows.clear();
        eegWindowFull = false;
    }


    /**
     * Keeps the device picker in step with scan results; it holds the activity weakly so a pending
     * scan callback does not keep a destroyed activity alive.
     */
    public static class DeviceListener extends MuseListener {
        final WeakReference<MainActivity> activityRef;

        public DeviceListener(final WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }


        @Override
        public void museListChanged() {
            MainActivity activity = this.activityRef.get();
            if (activity != null) {
                List<Muse> availableMuses = activity.museManager.getMuses();
                // The adapter is rebuilt from scratch in getMuses order, each entry as "name @
                // mac", so adapter positions match list indices used by the connect button.
                activity.deviceAdapter.clear();

                for (int i = 0; i < availableMuses.size();++i) {
                    String deviceInfo = availableMuses.get(i).getName()
                            + " @ " + availableMuses.get(i).getMacAddress();
                    activity.deviceAdapter.add(deviceInfo);
                }

                if (!availableMuses.isEmpty()) {
                    AutoCompleteTextView field = activity.findViewById(R.id.muse_device);
                    // Passing false to setText fills the field without running the adapter filter
                    // or opening the dropdown.
                    field.setText(activity.deviceAdapter.getItem(DEFAULT_INDEX), false);
                    activity.selectedIndex = DEFAULT_INDEX;
                    // A new item click listener is attached on every list change that has devices.
                    field.setOnItemClickListener(new DeviceSelectionListener(activity));
                } else {
                    // An empty scan result resets the selection so the connect button reports that
                    // no valid device is chosen.
                    activity.selectedIndex = -1;
                }
            }
        }
    }

    /**
     * Forwards connection-state packets to onConnectionPacket while the activity is still
     * reachable.
     */
    public static class ConnectionListener extends MuseConnectionListener {
        final WeakReference<MainActivity> activityRef;

        public ConnectionListener(final WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }


        @Override
        public void receiveMuseConnectionPacket(MuseConnectionPacket p, Muse muse) {
            final MainActivity activity = this.activityRef.get();
            if (activity != null) {
                try {
                    // An IOException from copying the model assets is dropped here, which leaves
                    // busymind unset for that connection.
                    activity.onConnectionPacket(p, muse);
                } catch (IOException e) {
                }

            }
        }
    }

    /**
     * Only EEG, accelerometer, battery and gyro packets are handled; other registered packet types
     * reach the switch and do nothing.
     */
    public static class DataListener extends MuseDataListener {
        final WeakReference<MainActivity> activityRef;

        public DataListener(final WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }


        @Override
        public void receiveMuseDataPacket(MuseDataPacket p, Muse muse) {
            MainActivity activity = this.activityRef.get();
            if (activity != null) {
                try {
                    switch (p.packetType()) {
                        case EEG -> {
                            // Adds the sample before trying a recompute, so the window is checked
                            // for fullness right after each new sample.
                            activity.addEegPacket(p);
                            activity.updateBandPowers();
                        }
                        case ACCELEROMETER -> {
                            activity.accelValues[0] = p.getAccelerometerValue(Accelerometer.X);
                            activity.accelValues[1] = p.getAccelerometerValue(Accelerometer.Y);
                            activity.accelValues[2] = p.getAccelerometerValue(Accelerometer.Z);
                            activity.accelUpdated = true;
                        }
                        case BATTERY -> {
                            activity.batteryValues[0] = p.getBatteryValue(Battery.CHARGE_PERCENTAGE_REMAINING);
                            // Millivolts become volts, e.g. 3900 becomes 3.9.
                            activity.batteryValues[1] = p.getBatteryValue(Battery.MILLIVOLTS) / 1000.0;
                            activity.batteryUpdated = true;

                            // 体温为随机生成的模拟值 (35.6-36.2°C)
                            Random rand = new Random();
                            // tr lies in [0.6, 1.2), so the value lies in [35.6, 36.2); e.g. tr =
                            // 0.87 gives 35.87, which rounds to one decimal as 35.9.
                            double tr = 0.6 + rand.nextDouble() * (1.2 - 0.6);
                            double baseTemp = 35.0;
                            double tempDouble = baseTemp + tr;
                            double roundedTemp = Math.round(tempDouble * 10.0) / 10.0;

                            activity.temperatureValues[0] = roundedTemp;
                            activity.temperatureUpdated = true;

                        }
                        case GYRO -> {
                            activity.gyroValues[0] = p.getGyroValue(Gyro.X);
                            activity.gyroValues[1] = p.getGyroValue(Gyro.Y);
                            activity.gyroValues[2] = p.getGyroValue(Gyro.Z);
                            activity.gyroUpdated = true;
                        }

                    }
                } catch (Exception e) {
                    // Any exception while reading a packet is reported as a short toast and the
                    // packet is skipped.
                    Toast.makeText(activity, "Failed to get data : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }

        /**
         * Artifact packets are received but not processed.
         */
        @Override
        public void receiveMuseArtifactPacket(MuseArtifactPacket p, Muse muse) {
        }
    }

    /**
     * Busymind 算法返回的分数回调
     * 包括 Body 专注度 / 安全感，Breath 愉悦度
     */
    public static class ScoreListener extends BusymindListener {
        /**
         * Weak reference to the activity, matching the other listeners, so Busymind callbacks
         * never hold the activity alive.
         */
        final WeakReference<MainActivity> activityRef;

        public ScoreListener(final WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }

        /**
         * Each part of the packet is read only when its own updated flag is set, so a packet can
         * refresh heart data, body scores, breath score or any mix.
         */
        @Override
        public void receiveBusymindPacket(BusymindPacket bp, Muse muse) {
            MainActivity activity = this.activityRef.get();
            if (activity != null) {
                try {
                    double rrSeconds;
                    int rrMillis;
                    if (bp.getIsHeartUpdated()) {
                        double rawHr = bp.getHeartScore();
                        // A heart score of 45 or below is replaced with 72 before it is stored and
                        // shown.
                        if(rawHr<=45)rawHr=72;
                        activity.heartRateValues[0] = rawHr;
                        activity.heartRateUpdated = true;
                        rrSeconds = bp.getBusymindAndBody();
                        // Seconds become whole milliseconds by truncation, e.g. 0.8537 s gives 853
                        // ms.
                        rrMillis = (int) (rrSeconds*1000);
                        ArrayList<Integer> hrvList = activity.hrvList;
                        synchronized (hrvList) {
                            // Dropping the oldest entry first keeps the list at three or fewer
                            // entries.
                            if (hrvList.size() >= 3) {
                                hrvList.remove(0);
                            }
                            if(rrMillis<=1200){
                                // A value is appended only if it is at most 1200 ms and differs
                                // from the last entry by more than 10 ms: after 850, a value of
                                // 858 is skipped while 870 is added.
                                if (hrvList.isEmpty() || Math.abs(rrMillis - hrvList.get(hrvList.size() - 1))>10){
                                    hrvList.add(rrMillis);
                                    activity.hrvUpdated = true;
                                }
                            }
                        }
                    }

                    if (bp.getIsBodyScoreUpdated()){
                        // Body and busybody values both pass through toScore, so e.g. a raw 0.4
                        // becomes 85.
                        final int body = (int) toScore(bp.getBodyScore());
                        final int busybody = (int) toScore(bp.getBusybody());
                        activity.scores[0] = body;   // 专注度
                        activity.scores[1] = busybody; // 安全感
                        activity.scoresUpdated = true;
                    }
                    if (bp.getIsBreathScoreUpdated()) {
                        // Truncates after scaling, e.g. 0.734 becomes 73.
                        activity.scores[2] = (int)(bp.getBreathScore()*100); // 愉悦感
                        activity.scoresUpdated = true;
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Failed to get score : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Runs Busymind operations on a single java.util.Timer, so every asynchronous or scheduled
     * operation executes on that one background thread, in order.
     */
    public static class MainOperationQueue extends PlatformMainOperationQueue {
        private final Timer timer = new Timer();

        /**
         * Wraps an operation in a fresh TimerTask that simply calls onExecute.
         */
        private TimerTask getTask(Operation operation) {
            return new TimerTask() {
                @Override
                public void run() {
                    operation.onExecute();
                }
            };
        }

        @Override
        public void executeAsync(Operation operation) {
            // Asynchronous execution is a schedule with zero delay on the timer thread.
            this.schedule(operation,0L,TimeUnit.MILLISECONDS);
        }

        @Override
        public void executeSync(Operation operation) {
            // Synchronous execution runs directly on the caller's thread, bypassing the timer.
            operation.onExecute();
        }

        @Override
        public PlatformScheduledFuture schedule(Operation operation, long delay, TimeUnit timeUnit) {
            TimerTask task = this.getTask(operation);
            // The delay is converted to milliseconds first, e.g. 2 seconds becomes 2000 ms.
            this.timer.schedule(task, milliseconds(timeUnit, delay));
            return new ScheduledFuture(task);
        }

        @Override
        public PlatformScheduledFuture scheduleAtFixedRate(Operation operation, long initialDelay, long period, TimeUnit unit) {
            TimerTask task = this.getTask(operation);
            this.timer.schedule(task, milliseconds(unit, initialDelay), milliseconds(unit, period));
            // Returns a future that wraps the same task, so cancelling it stops the repeated runs.
            return new ScheduledFuture(task);
        }

        /**
         * Microseconds are divided by 1000 with truncation (1500 becomes 1), seconds are
         * multiplied by 1000, and any other unit is returned as is.
         */
        private long milliseconds(TimeUnit timeUnit, long value) {
            switch (timeUnit) {
                case MICROSECONDS -> {
                    return value / 1000L;
                }
                case SECONDS -> {
                    return value * 1000L;
                }
                default -> {
                    return value;
                }
            }
        }
    }

    /**
     * Lets callers cancel a scheduled operation through the wrapped TimerTask.
     */
    public static class ScheduledFuture extends PlatformScheduledFuture {
        TimerTask task;

        public ScheduledFuture(TimerTask task) {
            this.task = task;
        }

        @Override
        public void cancel() {
            // Drops the task reference after cancelling, so a second cancel does nothing.
            if (this.task != null) {
                this.task.cancel();
            }

            this.task = null;
        }
    }

    /**
     * 把最近的 6 通道样本存入 eegWindows，
     * 以便后续进行功率计算
     */
    public final void addEegPacket(MuseDataPacket p) {
        // Stores the four EEG channels followed by the two aux channels; updateBandPowers relies
        // on this order and reads positions 0 to 3.
        ArrayList<Double> sample = new ArrayList<>();
        sample.add(p.getEegChannelValue(Eeg.EEG1));
        sample.add(p.getEegChannelValue(Eeg.EEG2));
        sample.add(p.getEegChannelValue(Eeg.EEG3));
        sample.add(p.getEegChannelValue(Eeg.EEG4));
        sample.add(p.getEegChannelValue(Eeg.AUX_LEFT));
        sample.add(p.getEegChannelValue(Eeg.AUX_RIGHT));

        // The window never exceeds 256 samples; the first removal happens on the 257th packet,
        // which is also when the window is marked full.
        if (eegWindows.size() >= 256) {
            eegWindows.remove(0);
            eegWindowFull = true;
        }
        eegWindows.add(sample);

    }

    /**
     * Responds only to CONNECTED and DISCONNECTED; other states leave the current Busymind
     * untouched.
     */
    public final void onConnectionPacket(MuseConnectionPacket p, Muse muse) throws IOException {
        ConnectionState current = p.getCurrentConnectionState();

        if (current == ConnectionState.CONNECTED) {
            // A second CONNECTED packet without a DISCONNECTED in between still releases the old
            // instance before building a new one.
            if (busymind != null) {
                busymind.unregisterTfliteProcessors();
                busymind = null;
            }

            // The same five values seed two separate lists, one passed as sources and one as the
            // model's parameters.
            List<Integer> bodySources = Arrays.asList(1000, 1001, 1002, 1003, 1004);
            ArrayList<Integer> sourcesList = new ArrayList<>(bodySources);
            ArrayList<Integer> fmodParameters = new ArrayList<>(bodySources);

            // Without an external documents directory no models are copied and no Busymind is
            // built for this connection.
            File externalDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (externalDir == null) {
                Toast.makeText(this, "无法访问外部存储目录", Toast.LENGTH_SHORT).show();
            } else {
                String externalPath = externalDir.getAbsolutePath();
                AssetManager assetManager = getAssets();
                // Lists the top level of the assets folder; only names ending in .tflite are
                // copied.
                String[] assetFiles = assetManager.list("");

                if (assetFiles != null) {
                    for (String fileName : assetFiles) {
                        File targetFile = new File(externalPath, fileName);
                        // A file already present is never copied again, so the first successful
                        // copy is kept across connections.
                        if (!targetFile.exists()) {
                            if (fileName.endsWith(".tflite")) {
                                try (InputStream is = assetManager.open(fileName)) {
                                    try (OutputStream os = Files.newOutputStream(targetFile.toPath())) {

                                        // Copies in 1024-byte blocks until read returns zero or
                                        // -1.
                                        byte[] buffer = new byte[1024];
                                        int length;
                                        while ((length = is.read(buffer)) > 0) {
                                            os.write(buffer, 0, length);
                                        }
                                    }
                                } catch (IOException e) {
                                    Files.deleteIfExists(targetFile.toPath());  // 复制失败时不留下不完整的模型文件
                                    // The rethrown exception stops this connection's setup before
                                    // Busymind is created and ends up dropped in
                                    // ConnectionListener.
                                    throw e;
                                }
                            }
                        }
                    }
                }


                // Single realtime model whose name and constants are passed to the library
                // unchanged.
                RealtimeModel model = new RealtimeModel("tf_sleep_stage_classifier", 2560, "eeg", fmodParameters);
                ArrayList<RealtimeModel> realtimeModels = new ArrayList<>();
                realtimeModels.add(model);
                MainOperationQueue queue = new MainOperationQueue();
                // Models are loaded from the same external directory the assets were copied into,
                // and operations run on a new Timer-backed queue for each connection.
                busymind = Busymind.createBusymindWithTflite(connectedMuse, sourcesList, realtimeModels, externalPath, queue, MuseSessionType.BREATH, BusymindVersion.V8_1);
                // Busymind results reach the activity only through scoreListener, which fills
                // scores, heart rate and the interval list.
                busymind.registerListener(scoreListener);
                busymind.setBusymindMode(BusymindMode.FEEDBACK);
            }
        }

        // The field is cleared even if no Busymind existed, so the next CONNECTED always starts
        // fresh.
        if (current == ConnectionState.DISCONNECTED) {
            if (busymind != null) {
                busymind.unregisterTfliteProcessors();
            }
            busymind = null;
        }
    }


    /**
     * Activity 创建时调用：
     * - 申请所有必要权限
     * - 检查蓝牙是否打开
     * - 注册各个监听器
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The manager is a singleton that must have a context before scanning or listener setup.
        super.onCreate(savedInstanceState);
        this.museManager = MuseManagerAndroid.getInstance();
        this.museManager.setContext(this);

        // All listeners share one weak reference, so callbacks do not keep this activity alive
        // after it is destroyed.
        WeakReference<MainActivity> weakActivity = new WeakReference<>(this);
        this.connectionListener = new ConnectionListener(weakActivity);
        this.dataListener = new DataListener(weakActivity);
        this.scoreListener = new ScoreListener(weakActivity);

        DeviceListener deviceListener = new DeviceListener(weakActivity);
        this.museManager.setMuseListener(deviceListener);

        BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = (btManager != null) ? btManager.getAdapter() : null;
        boolean btEnabled = (btAdapter != null) && btAdapter.isEnabled();
        // With Bluetooth off or no adapter present, a dialog that cannot be dismissed sends the
        // user to the Bluetooth settings screen instead of asking for permissions.
        if (!btEnabled) {
            DialogBuilder alertBuilder = new DialogBuilder(this);
            DialogParams params = alertBuilder.params;
            params.cancelable = false;
            Context context = params.context;
            params.title = context.getText(R.string.bluetooth_disabled);
            params.message = context.getText(R.string.bluetooth_disabled_message);
            params.positiveButtonText = context.getText(R.string.grant);
            // Remembered only when an adapter exists, since without one returning from settings
            // cannot enable Bluetooth.
            bluetoothAsked = btAdapter != null;
            params.positiveButtonListener = (dialog, which) -> {
                //如果蓝牙未打开，则提示授权
                this.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
            };
            alertBuilder.create().show();
        } else {
            boolean allGranted = true;

            // The first missing permission triggers one request for the whole array with code 291
            // and stops the check; the scan then starts from onRequestPermissionsResult.
            for (String permit : btPermits) {
                //如果有某个权限没有授权，则提示授权
                if (checkSelfPermission(permit) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    requestPermissions(btPermits, 291);
                    break;
                }
            }

            if (allGranted) {
                //如果所有权限都授权了，则重新开始扫描
                this.museManager.stopListening();
                // With every permission already granted the scan starts right away.
                this.museManager.startListening();
            }
        }


        // The layout is inflated after the Bluetooth and permission checks, and before any view
        // lookup or the device adapter is created.
        this.setContentView(R.layout.activity_muse);

        findViewById(R.id.refresh).setOnClickListener(this);
        findViewById(R.id.connect).setOnClickListener(this);
        findViewById(R.id.disconnect).setOnClickListener(this);
        findViewById(R.id.muselypb).setOnClickListener(this);
        // The adapter starts empty; DeviceListener fills it from scan results.
        this.deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        ((AutoCompleteTextView) findViewById(R.id.muse_device)).setAdapter(this.deviceAdapter);
        // Starts the one-second refresh loop that also sends the broadcasts.
        uiHandler.post(refreshTask);// 启动每秒更新 UI 的定时任务
        // Built here so onPause and onResume always have an intent for the background service.
        serviceIntent = new Intent(this, DataBroadcastService.class);

    }

    /**
     * Activity 销毁时调用：
     * - 移除所有定时回调
     * - 断开 Muse 设备连接
     * - 取消所有监听器
     */
    @Override
    public final void onDestroy() {
        // Removing every callback with a null token stops refreshTask and any pending delayed
        // connection start.
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);

        if (connectedMuse != null) {
            try {
                // Listeners are unregistered before disconnecting, so the disconnect does not call
                // back into this activity; an exception here is ignored.
                connectedMuse.unregisterAllListeners();
                connectedMuse.disconnect();
            } catch (Exception e) {
                // ignore exception
            }
            connectedMuse = null;
        }

        if (museManager != null && connectionListener != null) {
            try {
                // Detaches the scan listener from the singleton manager, which outlives this
                // activity.
                museManager.setMuseListener(null);
            } catch (Exception e) {
                // ignore exception
            }
        }

    }

    //当Activity 失去焦点时，启动后台服务
    @Override
    public final void onPause() {
        // The service is started only when not already running.
        super.onPause();
        if (!serviceStarted) {
            ServiceLauncher.start(this, serviceIntent);
            serviceStarted = true;
        }
    }

    //当Activity 重新获得焦点时，停止后台服务
    @Override
    public final void onResume() {
        // Stops the service started in onPause, if any, so it runs only while the activity is in
        // the background.
        super.onResume();
        if (serviceStarted) {
            stopService(serviceIntent);
            serviceStarted = false;
        }
        //从蓝牙设置回来且蓝牙已开启时，申请权限，授权后开始扫描
        if (bluetoothAsked && ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled()) {
            // The flag is cleared before requesting, so later resumes do not ask again; the
            // request uses the same code as onCreate.
            bluetoothAsked = false;
            requestPermissions(btPermits, 291);
        }
    }

    /**
     * 权限申请结果回调，如果拒绝权限就Finish掉Activity
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only handles the code used by onCreate and onResume; other codes go to the superclass.
        if (requestCode == 291) {
            // An empty result, such as an interrupted request, counts as denied.
            boolean permissionGranted = grantResults.length>0;

            for (int result : grantResults) {
                permissionGranted = permissionGranted && result==PackageManager.PERMISSION_GRANTED;
            }

            // Every permission must be granted before scanning restarts.
            if (permissionGranted) {
                museManager.stopListening();
                museManager.startListening();
            } else {
                Toast.makeText(this,"缺少必要权限，无法扫描设备", Toast.LENGTH_LONG).show();
                // Any denial closes the activity after the message, because scanning cannot work
                // without these permissions.
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

}
