/*
 * Lets each row slide left to uncover a delete button inside it, while plain taps are reported as
 * item clicks. A down on a row records that row, its adapter position and its delete button's
 * width. Moves scroll the row's own content horizontally between 0 and that width, and on release
 * a Scroller animates the row fully open or closed over 200 ms. computeScroll drives that
 * animation and, when it ends, settles the state. While a row is open, the next down closes it;
 * tapping delete reports the position and snaps the row shut.
 */
package com.lorriro.mentor.custom.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

public class ItemDeleteRecyclerView extends RecyclerView
{
    // Swipe states of the touched item
    private static final int STATE_NORMAL = 0;
    private static final int STATE_CLOSING = 1;
    private static final int STATE_OPENING = 2;
    private static final int STATE_DELETE_SHOWING = 3;

    private Context context;
    private int lastX;
    private int lastY;
    private boolean hasMoved;
    private VelocityTracker velocityTracker;
    private Scroller scroller;

    private TextView deleteButton;
    private View itemView;

    private boolean animating;
    private OnItemChangeListener deleteListener;
    /**
     * Holds one of the STATE_ values; only NORMAL lets a down pick a new row.
     */
    private int state;
    private boolean dragging;
    /**
     * Adapter position captured at down and reported by both the click and delete callbacks.
     */
    private int position;
    private int deleteWidth;


    public ItemDeleteRecyclerView(Context context)
    {
        this(context, null);
    }

    public ItemDeleteRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ItemDeleteRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        scroller = new Scroller(this.context, new LinearInterpolator());
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // Every event feeds the tracker so the release velocity covers the whole gesture; the
        // tracker is cleared after each up.
        velocityTracker.addMovement(e);

        final int x = (int) e.getX();
        final int y = (int) e.getY();

        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (state == STATE_NORMAL)
                {
                    final View view = findChildViewUnder(x, y);
                    if (view == null)
                    {
                        // Returning false on empty space stops the rest of this gesture reaching
                        // this view, so move and up never run for it.
                        return false;
                    }

                    // Rows must use ItemViewHolder and contain a view with id tv_delete; that
                    // view's width at this moment is how far the row may slide.
                    ItemViewHolder viewHolder = (ItemViewHolder) getChildViewHolder(view);
                    itemView = viewHolder.itemView;
                    position = viewHolder.getAdapterPosition();


                    deleteButton = (TextView) itemView.findViewById(R.id.tv_delete);
                    deleteWidth = deleteButton.getWidth();

                    deleteButton.setOnClickListener(this::onDeleteClicked);
                }
                else if (state == STATE_DELETE_SHOWING)
                {
                    // Animates from the current offset back by the full button width, e.g. 200 to
                    // 0, and marks the state normal at once. animating is left unset, so
                    // computeScroll only moves the row and does not change state.
                    scroller.startScroll(itemView.getScrollX(), 0, -deleteWidth, 0, 200);
                    invalidate();
                    state = STATE_NORMAL;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which raises scrollX and uncovers the
                // button on the right.
                int dx = lastX - x;
                int dy = lastY - y;

                int scrollX = itemView.getScrollX();

                // Only mostly horizontal moves slide the row, and scrollX is clamped to
                // 0..deleteWidth; e.g. with width 200, a 40 px left move from 180 stops at 200.
                if (Math.abs(dx) > Math.abs(dy))
                {
                    hasMoved = true;
                    if (scrollX + dx <= 0)
                    {
                        itemView.scrollTo(0, 0);
                        // Returning early skips super, so the list does not also handle this
                        // event.
                        return true;
                    }
                    if (scrollX + dx >= deleteWidth)
                    {
                        itemView.scrollTo(deleteWidth, 0);
                        return true;
                    }
                    itemView.scrollBy(dx, 0);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release with no horizontal slide, while the list itself is not being dragged,
                // counts as a tap on the row.
                if (!hasMoved && !dragging && deleteListener != null)
                {
                    deleteListener.onItemClick(itemView, position);
                }

                hasMoved = false;
                // Units are pixels per second; a negative x value is a leftward fling.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                int dist = 0;
                scrollX = itemView.getScrollX();

                // A fast, mostly horizontal fling is decided by direction: leftward opens and
                // rightward closes. Otherwise position decides; with width 200, a release at 120
                // opens by 80 more and a release at 60 closes by 60.
                if ((Math.abs(xVelocity) > 100) && Math.abs(xVelocity) > Math.abs(yVelocity))
                {
                    if (xVelocity < -100)
                    {
                        dist = deleteWidth - scrollX;
                        state = STATE_OPENING;
                    }
                    else if (xVelocity > 100)
                    {
                        dist = -scrollX;
                        state = STATE_CLOSING;
                    }

                }
                else
                {
                    if (scrollX < deleteWidth / 2)
                    {
                        dist = -scrollX;
                        state = STATE_CLOSING;
                    }
                    else if (scrollX >= deleteWidth / 2)
                    {
                        dist = deleteWidth - scrollX;
                        state = STATE_OPENING;
                    }
                }

                scroller.startScroll(scrollX, 0, dist, 0, 200);
                // Tells computeScroll to settle the state once this scroll ends.
                animating = true;
                invalidate();
                velocityTracker.clear();
                break;
        }

        lastX = x;
        lastY = y;
        return super.onTouchEvent(e);
    }

    /**
     * Reports the captured position, then closes the row instantly without animation.
     */
    final void onDeleteClicked(View view)
    {
        if (deleteListener != null)
        {
            deleteListener.onItemSelected(position);
        }
        itemView.scrollTo(0, 0);
        state = STATE_NORMAL;
    }

    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        else if (animating)
        {
            animating = false;

            if (state == STATE_CLOSING)
            {
                state = STATE_NORMAL;
            }
            if (state == STATE_OPENING)
            {
                state = STATE_DELETE_SHOWING;
            }
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Detaching gave the tracker back to the pool, so a reattached list takes a fresh one.
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        velocityTracker.recycle();
        velocityTracker = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state)
    {
        super.onScrollStateChanged(state);
        // Records whether the list itself is being dragged, so a release after a list scroll is
        // not taken as a row tap.
        dragging = (state == RecyclerView.SCROLL_STATE_DRAGGING);
    }

    public void setOnDeleteListener(OnItemChangeListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }
}
