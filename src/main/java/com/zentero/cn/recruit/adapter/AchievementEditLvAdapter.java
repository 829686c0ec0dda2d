/*
 * Lists a resume's achievements with an edit action per row. Tapping edit puts that row's
 * AchievementInfo into a Bundle under "editachievement" and asks the hosting
 * EditAchievementActivity to open AddAchievementActivity with it.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.AchievementInfo;
import com.zentero.cn.recruit.module.resume.AddAchievementActivity;
import com.zentero.cn.recruit.module.resume.EditAchievementActivity;

/**
 * 个人用户模块，我的求职---业绩成果
 */
public class AchievementEditLvAdapter extends MyBaseAdapter<AchievementInfo> {

    private Context mContext;
    private LayoutInflater mInflater;

    public AchievementEditLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent, so the row layout's root layout params are not applied;
            // a recycled row skips inflation and keeps its cached children.
            convertView = mInflater.inflate(R.layout.listitem_achievement_edit, null);
        }
        TextView tvContent = ViewHolder.getView(convertView, R.id.tv_achievement_content);
        TextView tvEdit = ViewHolder.getView(convertView, R.id.tv_edit);

        // Final so the click listener captures this row's item; the listener is replaced on every
        // bind, so a recycled row never edits the item it showed before.
        final AchievementInfo achievementInfo = getItem(position);
        tvContent.setText(achievementInfo.getContent());

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the constructor must be an EditAchievementActivity, because
                // the click casts it to one to start the next screen.
                Bundle bundle = new Bundle();
                bundle.putSerializable("editachievement", achievementInfo);
                ((EditAchievementActivity) mContext).goActivity(AddAchievementActivity.class, bundle);
            }
        });

        return convertView;
    }
}
