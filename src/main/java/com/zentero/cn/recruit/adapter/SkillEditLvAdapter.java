/*
 * Lists a resume's skills with an edit action per row. Tapping edit puts that row's SkillInfo into
 * a Bundle under "editskill" and asks the hosting EditSkillActivity to open AddSkillActivity with
 * it.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.SkillInfo;
import com.zentero.cn.recruit.module.resume.AddSkillActivity;
import com.zentero.cn.recruit.module.resume.EditSkillActivity;

/**
 * 个人用户模块，我的求职---技能
 */
public class SkillEditLvAdapter extends MyBaseAdapter<SkillInfo> {

    private Context mContext;
    private LayoutInflater mInflater;

    public SkillEditLvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent; a recycled row skips inflation and keeps its cached
            // children.
            convertView = mInflater.inflate(R.layout.listitem_skill_edit, null);
        }
        TextView tvContent = ViewHolder.getView(convertView, R.id.tv_skill);
        TextView tvEdit = ViewHolder.getView(convertView, R.id.tv_edit);

        // Final so the click listener captures this row's item; the listener is replaced on every
        // bind, so a recycled row never edits its previous item.
        final SkillInfo skillInfo = getItem(position);
        tvContent.setText(skillInfo.getSkillName());

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an EditSkillActivity, because the click casts it to one.
                Bundle bundle = new Bundle();
                bundle.putSerializable("editskill", skillInfo);
                ((EditSkillActivity) mContext).goActivity(AddSkillActivity.class, bundle);
            }
        });

        return convertView;
    }
}
