/*
 * Binds course rows for a list through CommonAdapter: getLayoutId names the row layout, and
 * convert fills one row from a BensCourse. The course title, the date range, the optional tag text
 * and the colored TagView are all chosen by matching the item's grade, time and kind against fixed
 * strings.
 */
package com.zentero.cn.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.BensCourse;
import com.zentero.cn.recruit.view.TagView;

import java.util.List;

public class BeansCourseAdapter extends CommonAdapter<BensCourse> {

    private static final String TAG = "sky";

    public BeansCourseAdapter(Context context, List<BensCourse> mDatas) {
        super(context, mDatas);
    }

    protected int getLayoutId() {
        return R.layout.item_beans_course;
    }

    protected void convert(ViewHolder helper, int position, BensCourse item) {
        // The first matching rule wins: a 九年级 春季 course is titled 中考数学 plus time and kind, and any
        // 暑期 同步提分 course gets the summer bridge title. All others follow grade + 数学 + time + kind
        // + 班, so 八年级, 秋季 and 专题突破 give 八年级数学秋季专题突破班.
        String name;
        if ("九年级".equals(item.getGrade()) && "春季".equals(item.getTime())) {
            name = "中考数学" + item.getTime() + item.getKind() + "班";
        } else if ("暑期".equals(item.getTime()) && "同步提分".equals(item.getKind())) {
            name = item.getGrade() + "数学暑期衔接提分班";
        } else {
            name = item.getGrade() + "数学" + item.getTime() + item.getKind() + "班";
        }
        helper.setText(R.id.tv_course_name, name);
        helper.setText(R.id.tv_apply_count, item.getCount() + "人报名");
        // Appending "" converts the price to text for setText.
        helper.setText(R.id.tv_price, item.getPrice() + "");

        TextView tagTextView = helper.getView(R.id.tv_tag1);
        // An empty tag hides the label with GONE instead of leaving it blank, so the label takes
        // no space in the row.
        if (!TextUtils.isEmpty(item.getTag())) {
            tagTextView.setText(item.getTag());
            tagTextView.setVisibility(View.VISIBLE);
        } else {
            tagTextView.setVisibility(View.GONE);
        }

        // Only 春季 and 暑期 have a date text; other terms show none.
        if ("春季".equals(item.getTime())) {
            helper.setText(R.id.tv_date, "2月20日—6月18日");
        } else if ("暑期".equals(item.getTime())) {
            helper.setText(R.id.tv_date, "7月7日—8月20日");
        } else {
            helper.setText(R.id.tv_date, "");
        }

        // Each of the four known kinds sets the three TagView colors from its own color resources
        // and sets the matching label. Any other kind skips all setters, and updatePaint runs in
        // every case.
        TagView tagView = helper.getView(R.id.tag_view);
        if ("同步提分".equals(item.getKind())) {
            tagView.setColor1(mContext.getResources().getColor(R.color.tag1_color1));
            tagView.setColor2(mContext.getResources().getColor(R.color.tag1_color2));
            tagView.setColor3(mContext.getResources().getColor(R.color.tag1_color3));
            tagView.setContent("同步提分");
        } else if ("专题突破".equals(item.getKind())) {
            tagView.setColor1(mContext.getResources().getColor(R.color.tag2_color1));
            tagView.setColor2(mContext.getResources().getColor(R.color.tag2_color2));
            tagView.setColor3(mContext.getResources().getColor(R.color.tag2_color3));
            tagView.setContent("专题突破");
        } else if ("综合升华".equals(item.getKind())) {
            tagView.setColor1(mContext.getResources().getColor(R.color.tag3_color1));
            tagView.setColor2(mContext.getResources().getColor(R.color.tag3_color2));
            tagView.setColor3(mContext.getResources().getColor(R.color.tag3_color3));
            tagView.setContent("综合升华");
        } else if ("名校冲刺".equals(item.getKind())) {
            tagView.setColor1(mContext.getResources().getColor(R.color.tag4_color1));
            tagView.setColor2(mContext.getResources().getColor(R.color.tag4_color2));
            tagView.setColor3(mContext.getResources().getColor(R.color.tag4_color3));
            tagView.setContent("名校冲刺");
        }
        tagView.updatePaint();
    }

}
