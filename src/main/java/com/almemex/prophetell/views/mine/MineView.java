/*
 * Scatters one tappable candy view per entry of a list at random spots below a top padding,
 * retrying to avoid overlap, and each view pulses in alpha. setMines builds the children and tags
 * each with its index into mines. onLayout places them, using list as scratch space for one pass.
 * A tap goes through childClick and viewAnimator: a sound plays, the view flies up and out, and
 * when the flight ends the listener gets the candy. After the last one the listener's onFinish
 * also runs, so set the listener before any tap completes.
 */
package com.almemex.prophetell.views.mine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.almemex.prophetell.R;
import com.almemex.prophetell.network.response.Candys;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class MineView extends ViewGroup {
    /**
     * Rects placed so far in the current layout pass. They only serve the overlap test and are
     * emptied when the pass ends.
     */
    private List<Rect> list;
    /**
     * Children not yet tapped away. When it becomes empty, the whole field is cleared.
     */
    private List<View> views;
    /**
     * Indexed by each child's tag, which is its position in this list.
     */
    private List<Candys.Candy> mines;
    private ChildClickListener childClickListener;
    /**
     * Smallest top coordinate any child may get, read from a dimension resource.
     */
    private int paddingTop;
    private Context context;
    private SoundPool soundPool;
    int soundId;
    private static final int MAX_TRIES = 100;

    public MineView(Context context) {
        this(context, null);
    }

    public MineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        views = new ArrayList<>();
        list = new LinkedList<>();
        this.context = context;
        paddingTop = getResources().getDimensionPixelSize(R.dimen.size_dp_125);
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(context, R.raw.sound, 1);
    }

    private void childClick(final View v){
        // A candy counts once: a second tap while it flies off is ignored.
        v.setClickable(false);
        soundPool.play(soundId,1,1,1,0,1.0f);
        // The tag is the int index that setMines stored, so the cast matches it.
        int position = (int) v.getTag();
        viewAnimator(position, v);
    }
    /**
     * Tests only whether any of the candidate's four corners lies inside an already placed rect.
     * Rect.contains excludes the right and bottom edges, so a corner exactly on those edges counts
     * as free.
     */
    private boolean isCover(int top, int left, int height, int width){
        for (Rect rect : list) {
            if(rect.contains(left,top) || rect.contains(left + width, top) ||
                    rect.contains(left, top + height) || rect.contains(left + width, top + height)){
                return  true;
            }
        }
        return  false;
    }

    private int random(int min, int max){
        // nextInt(max) gives 0..max-1, which is folded into max-min+1 values and shifted by min.
        // For example, random(1000,15000) gives 0..14999 % 14001 + 1000, which is 1000..15000.
        // random(300,1000) gives 300..1000. max must be positive or nextInt throws, so each child
        // must be narrower and shorter than this view.
        return new Random().nextInt(max) % (max - min + 1) + min;
    }

    private void viewAnimator(final int position, final View view){
        AnimatorPath path = new AnimatorPath();
        path.moveTo(0, 0);
        // Translation is relative to the laid-out spot. Moving up by y plus height puts the view's
        // bottom at the parent's top edge, fully out of sight.
        path.lineTo(0, - view.getY() - view.getHeight() );

        // The animator drives the property "fab" by reflection, so each evaluated PathPoint
        // reaches ViewMove.setFab.
        ObjectAnimator anim = ObjectAnimator.ofObject(new ViewMove(view), "fab",
                new PathEvaluator(), path.getPoints().toArray());

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flown view stays a child but is hidden, until the last candy triggers
                // removeAllViews.
                view.setAlpha(0f);
                views.remove(view);
                // For the last candy, the field is cleared and onFinish runs before childClick
                // reports that same candy.
                if(views.size() == 0){
                    removeAllViews();
                    childClickListener.onFinish();
                }
                childClickListener.childClick(position,mines.get(position));
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(500);
        anim.start();
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        final int width = getWidth();
        final int height = getHeight();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            // Left ranges over 0 up to just under width-childWidth. Top ranges over paddingTop up
            // to height-childHeight, following the folding described in random.
            int left = random(0, (width - childWidth));
            int top = random(paddingTop, (height - childHeight));
            boolean flag = true;
            int left_before = left;
            // A view too small to hold the children apart has no free spot, so after MAX_TRIES
            // overlapping draws the last one is kept.
            int tries = 0;
            while (flag){
                left_before = left;
                if(isCover(top, left, childHeight,childWidth) && tries++ < MAX_TRIES){
                        // On overlap both coordinates are redrawn from the same ranges as the
                        // first draw, and the test repeats.
                        left = random(0, (width - childWidth));
                        top = random(paddingTop, (height - childHeight));
                }else{
                    left_before = left;
                    flag = false;
                }
            }

            final int bottom = top + childHeight;
            final int right = left_before + childWidth;
            Rect rect = new Rect(left_before, top, right, bottom);
            list.add(rect);
            child.layout(left_before, top, right, bottom);
        }
        // Placement is recomputed from scratch on every layout pass, so any relayout moves all
        // children to new random spots.
        list.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field's view is not shown again once it leaves its window, so its sounds go too.
        soundPool.release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs. This view takes the spec size unless
        // the mode is UNSPECIFIED.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setChildClickListener(ChildClickListener listener){
        childClickListener = listener;
    }

    /**
     * Replacing the list first stops the old pulses and removes every old child. Each new view
     * then shows its candy count and pulses between full and 0.3 alpha, repeating and reversing
     * with a random period of 1000 to 15000 ms.
     */
    public void setMines(List<Candys.Candy> mines){
        this.mines = mines;
        if(views != null){
            for (View view : views) {
               view.clearAnimation();
            }
            views.clear();
            removeAllViews();
        }
        for (int i = 0; i < mines.size(); i++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_mine_view,  null);
            TextView textView = view.findViewById(R.id.coin_text);
            // Adding the empty string turns the count into text, which avoids it being read as a
            // resource id.
            textView.setText(mines.get(i).getCandyNum() + "");
            view.setTag(i);
            views.add(view);
            AlphaAnimation fade_in =  new AlphaAnimation(1f,0.3f);
            int duration = random(1000,15000);
            fade_in.setDuration(duration);
            fade_in.setRepeatCount(Animation.INFINITE);
            fade_in.setRepeatMode(Animation.REVERSE);
            fade_in.setFillAfter(true);
            view.startAnimation(fade_in);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    childClick(v);
                    // Clearing the pulse after the tap stops the alpha cycle, so the flight runs
                    // at the view's plain alpha.
                    v.clearAnimation();
                }
            });
            addView(view);
        }
    }

    /**
     * Target object for the flight animator. It applies each path point as translation from the
     * view's laid-out position.
     */
    class ViewMove{
        View view;
        public ViewMove(View view) {
            this.view = view;
        }
        public void setFab(PathPoint newLoc){
            view.setTranslationX(newLoc.mX);
            view.setTranslationY(newLoc.mY);
        }
    }


    public interface ChildClickListener{
        void childClick(int position, Candys.Candy candy);
        void onFinish();
    }
}
