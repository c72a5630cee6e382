package com.ixvotra.bld.adapter.rollpage;

/**
 * Implementations receive initView with position and count, then setCurrent on each change.
 */
public interface HintView {
    /**
     * 如果你的提示view有多个点需要动画来显示该提示view的状态，那么请实现该方法
     * @param current  current 表示具体提示图片的使用
     * @param total  total 表示提示图片的数量
     */
    public void initView(int current, int total);

    /**
     * 该方法用来告诉HintView，该有哪些变化了
     */
    public void setCurrent(int position);
}
