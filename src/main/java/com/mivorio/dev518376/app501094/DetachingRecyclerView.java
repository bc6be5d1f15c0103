/*
 * A RecyclerView that lets go of its adapter each time it is detached from a window; the three
 * constructors only forward to RecyclerView's own.
 */
package com.mivorio.dev518376.app501094;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context){
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Passing true to swapAdapter recycles the current item views instead of keeping them.
     */
    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();

        // Release the adapter once the view leaves the window
        swapAdapter(null, true);
    }
}
