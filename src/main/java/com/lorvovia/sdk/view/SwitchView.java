/*
 * Cycles through an adapter's items in a ViewAnimator, moving to the next item every
 * nextDelayeTime ms. Each new item slides down from above while the old one slides out below. Two
 * child slots alternate, and viewCache reuses views per item view type by passing them to getView
 * as convertView. switchStart bumps the shared index and posts a SwitchTask carrying that number,
 * and a task reposts itself only while its number still matches, so a new start retires the older
 * tasks. Data changes restart from item 0, pause() and resume() only set a flag the task checks,
 * and detaching stops the loop.
 */
package com.lorvovia.sdk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.ViewAnimator;

import java.util.HashMap;
import java.util.Map;

public class SwitchView extends ViewAnimator {
    // 入场时间
    private static final long IN_DURATION = 2000;
    // 默认的切换间隔
    private static final long DEFAULT_DELAYE = 4000;
    // 入场的效果
    Animation inAnimation;
    // 退场的效果
    private Animation outAnimation;
    // 数据源
    Adapter mAdapter;
    // 任务序号
    volatile long index;
    /**
     * 是否暂停动画
     */
    private boolean isPause;
    /**
     * 是否销毁
     */
    boolean isDestory;

    /**
     * Interval in ms used when a task reposts itself after a switch; setDelayed replaces it.
     */
    long nextDelayeTime;
    /**
     * 当前要显示的数据的position
     */
    int position;

    public SwitchView(Context context, AttributeSet attr) {
        super(context, attr);
        nextDelayeTime = DEFAULT_DELAYE;

        position = 0;
        currentChildIndex = 0;

        // Moves from one own height above (-1.0) to its place, while the out animation below moves
        // from its place to one height below (1.0), so items travel downward.
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);

        inAnimation.setInterpolator(new DelayInterpolator());
        // 2000 ms is the normal in-duration; SwitchTask sets it to 0 for the first item after a
        // reset and back to IN_DURATION afterwards.
        inAnimation.setDuration(IN_DURATION);
        setInAnimation(inAnimation);

        outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        outAnimation.setInterpolator(new DelayInterpolator());
        outAnimation.setDuration(IN_DURATION);
        setOutAnimation(outAnimation);
    }

    /**
     * 开始做动画，
     * @param isInit 为false时清空所有子视图并立即重新开始
     */
    final void switchStart(boolean isInit){
        if(isDestory){
            return;
        }
        // Needs a non-null adapter. With no items the children are removed and nothing is posted;
        // a task still queued then sees count 0 and stops without reposting.
        if(mAdapter.getCount() <= 0){
            removeAllViews();
            return;
        }

        /**
         * 如果没有暂停的话做动画
         */
        if(!isPause) {
            // false means a full reset from item 0, and true keeps the current children and
            // continues after the usual delay. If paused, a placeholder task is posted instead and
            // polls every DEFAULT_DELAYE ms.
            if(!isInit) {

                /**
                 * 清空所有数据，
                 */
                position = 0;
                currentChildIndex = 0;

                // Stops running animations on both slots before the children are removed, so the
                // next task builds again from slot 0.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.clearAnimation();
                }
                clearAnimation();
                removeAllViews();
                // Posted at once with a new index, which makes every earlier task stale; this
                // task's isInit is true, so the first item shows with a zero-length in-animation.
                post(new SwitchTask(this, false, ++index, !isInit));
            }else{
                // Keeps the current children; the first switch comes after nextDelayeTime with the
                // normal in-duration.
                postDelayed(new SwitchTask(this, false, ++index, !isInit), nextDelayeTime);
            }
        }else{
            // 每DEFAULT_DELAYE id加1，保证做动画的序号唯一
            postDelayed(new SwitchTask(this, true, ++index, !isInit), DEFAULT_DELAYE);
        }
    }

    /**
     * 当前的子view的序号
     */
    int currentChildIndex = 0;

    /**
     * Maps an adapter view type (a boxed int) to a pair of views, one per child slot, that are
     * handed back to getView as convertView.
     */
    Map viewCache = new HashMap();

    /**
     * 如果数据更新，view清空重置，需要重新开始做动画
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            // Any data change restarts from item 0 with the children cleared.
            switchStart(false);
        }

        @Override
        public void onInvalidated() {
            switchStart(false);
        }

    };

    public void setAdapter(Adapter adapter){
        // Detaches the observer from the previous adapter so its changes no longer restart this
        // view.
        if(mAdapter != null && mDataSetObserver != null){
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        this.mAdapter = adapter;

        // With a null adapter nothing restarts; a queued task then finds no adapter and stops.
        if(mAdapter != null){
            mAdapter.registerDataSetObserver(mDataSetObserver);
            switchStart(false);
        }
    }

    public void setDelayed(long delayed){
        // Zero or negative values fall back to 4000 ms; the new value applies from the next
        // repost.
        if(delayed > 0){
            nextDelayeTime = delayed;
        }else{
            nextDelayeTime = DEFAULT_DELAYE;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing in this class clears this flag, so after detaching, switchStart and every queued
        // task return at once.
        isDestory = true;
    }

    /**
     * 暂停动画
     */
    public void pause(){
        // Only a flag: a queued task keeps reposting every DEFAULT_DELAYE ms and switches nothing
        // while it is set.
        isPause = true;
    }

    /**
     * 开始动画
     */
    public void resume(){
        // Switching picks up on a later task run, not at once.
        isPause = false;
    }

    /**
     * One run of the switch loop. The same instance reposts itself with its own number until the
     * number is stale, the view is detached, the adapter is null or empty, or there is only one
     * item.
     */
    static class SwitchTask implements Runnable{
        /**
         * 是否是第一次开始执行，在第一次执行的时候入场动画效果时间为0 ，在此之后的时间为 入场动画效果 IN_DURATION 毫秒
         */
        private boolean isInit;
        /**
         * 序号，防止多个task同时执行
         */
        private long number;
        /**
         * 是否跳过本次动画（暂停时）
         */
        private boolean isEmpty;
        final SwitchView switchView;
        public SwitchTask(SwitchView view, boolean isEmpty, long number, boolean isInit){
            switchView = view;
            this.isInit = false;
            this.isEmpty = isEmpty;
            this.number = number;
            this.isInit = isInit;
        }
        @Override
        public void run() {
            /**
             * 如果在SwitchView已经被销毁，则释放此资源
             */
            if(switchView.isDestory){
                return;
            }
            /**
             * 如果序号已过期，说明已有新的任务，则结束动画,
             * 跳出，并回收内存
             */
            if(number != switchView.index){
                // 结束动画
                switchView.clearAnimation();
                // A stale task clears the animation and the drawing cache and does not repost,
                // which ends its loop.
                switchView.destroyDrawingCache();
            }else{
                /**
                 * 如果有可以使用的数据
                 */
                if(switchView.mAdapter != null && switchView.mAdapter.getCount() > 0){
                    /**
                     * 如果正常显示动画
                     */
                    if(!isEmpty && !switchView.isPause){
                        // The type of the item at position selects the cache pair, so a slot only
                        // reuses views of that type.
                        int viewType = switchView.mAdapter.getItemViewType(switchView.position);
                        /**
                         * 如果此类型不存在，则新建此类型
                         */
                        if(!switchView.viewCache.containsKey(viewType)){
                            View[] pair = new View[2];
                            switchView.viewCache.put(viewType, pair);
                        }

                        /**
                         * 复用缓存中的视图来生成当前要显示的视图
                         */
                        ((View[])switchView.viewCache.get(viewType))[switchView.currentChildIndex] = switchView.mAdapter.getView(switchView.position,((View[])switchView.viewCache.get(viewType))[switchView.currentChildIndex],switchView);
                        View child = ((View[])switchView.viewCache.get(viewType))[switchView.currentChildIndex];
                        // Starts GONE; showNext below brings the displayed child into view.
                        child.setVisibility(View.GONE);

                        /**
                         * 如果有多个数据源，就两个视图切换显示，
                         * 如果只有一条的时候，就只显示一个
                         */
                        if(switchView.mAdapter.getCount() > 1 ){
                            /**
                             * 如果已有两个子视图，替换当前位置上不同的视图
                             */
                            if(switchView.getChildCount() == 2 ){
                                // With both slots filled, the slot's child is replaced only when
                                // getView returned a different view, for example a cached view of
                                // another type.
                                if(switchView.getChildAt(switchView.currentChildIndex) != child){
                                    switchView.removeViewAt(switchView.currentChildIndex);
                                    switchView.addView(child , switchView.currentChildIndex);
                                }
                            }else{
                                // With fewer than two children, the first runs fill slot 0 and
                                // then slot 1.
                                switchView.addView(child ,switchView.currentChildIndex);
                            }

                            /**
                             * 切换显示的child
                             */
                            switchView.position = (1 + switchView.position)%switchView.mAdapter.getCount();
                            // With 3 items, successive runs show positions 0, 1, 2, 0 in slots 0,
                            // 1, 0, 1.
                            switchView.currentChildIndex = (1 +switchView.currentChildIndex)%2;

                            if(isInit){
                                if(switchView.inAnimation !=null){
                                    // The first item after a reset appears without sliding in;
                                    // later items take IN_DURATION.
                                    switchView.inAnimation.setDuration(0);
                                }
                            }else{
                                if(switchView.inAnimation != null){
                                    switchView.inAnimation.setDuration(SwitchView.IN_DURATION);
                                }
                            }
                            switchView.setInAnimation(switchView.inAnimation);
                            // Cleared so later reposts of this same task animate normally.
                            isInit = false;

                            switchView.showNext();
                            // 每次都重启任务
                            switchView.removeCallbacks(this);
                            // Removing first keeps at most one pending copy; the task reposts with
                            // its own number, so it stays current until switchStart posts a newer
                            // one.
                            switchView.postDelayed(this, switchView.nextDelayeTime);
                        }else{
                            // A single item is added once and the task does not repost, so nothing
                            // cycles until the data changes.
                            switchView.addView(child);
                        }

                    }else{
                        // A paused or placeholder run retries after DEFAULT_DELAYE. A placeholder
                        // only turns into a normal task on its first run after resume(), so
                        // switching resumes one delay after that run.
                        switchView.removeCallbacks(this);
                        // Tasks repost themselves while paused and begin switching once resumed.
                        if(!switchView.isPause){
                            isEmpty = false;
                            // Clamps position if the count shrank: 5 with 3 items becomes 2.
                            switchView.position = switchView.position % switchView.mAdapter.getCount();
                        }
                        switchView.postDelayed( SwitchTask.this, SwitchView.DEFAULT_DELAYE);
                    }
                }
            }
        }
    }
}
