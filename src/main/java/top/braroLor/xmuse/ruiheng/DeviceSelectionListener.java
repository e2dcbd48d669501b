/*
 * Stores each clicked position straight into the activity's selectedIndex, without checking it;
 * connecting later refuses an index outside the device list.
 */
package top.braroLor.xmuse.ruiheng;

import android.view.View;
import android.widget.AdapterView;

/**
 * 设备列表的点击：记下所选设备的序号
 */
public class DeviceSelectionListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    public DeviceSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
    }
}
