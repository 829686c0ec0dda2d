package com.zentero.cn.recruit.adapter;

/**
 * baseAdapter的扩展接口，配合DragGridView实现拖动效果
 */
public interface DragGridBaseAdapter {

    //重新排列数据
    public void reorderItems(int oldPosition, int newPosition);

    //设置某个item隐藏
    public void setHideItem(int hidePosition);
}
