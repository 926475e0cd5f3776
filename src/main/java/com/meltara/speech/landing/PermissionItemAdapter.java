/*
 * Binds each permission entry of a list to a row view, writing its name and description into two
 * text views of the given item layout.
 */
package com.meltara.speech.landing;

import com.meltara.speech.mall.ItemAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AppPermission;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class PermissionItemAdapter extends ItemAdapter {

    public PermissionItemAdapter(SpeechVoiceAppPermissionActivity activity, int itemViewId) {
        super(itemViewId);
    }

    @Override
    public void convert(ItemAdapter.ViewHolder helper, Object item) {
        // Items are cast to AppPermission, so the adapter must only be given AppPermission
        // objects; any other type throws ClassCastException.
        AppPermission permission = (AppPermission) item;
        helper.setText(R.id.xlx_voice_tv_permission_name, permission.name)
                .setText(R.id.xlx_voice_tv_permission_introduce, permission.desc);
    }
}
