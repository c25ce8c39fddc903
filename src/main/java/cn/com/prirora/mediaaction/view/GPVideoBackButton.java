/*
 * Back button for the player that leaves full screen when tapped. It is visible in landscape and
 * during full screen, and is set from the configuration when built and then from shrink events.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import presenter.PriroraPlayerPresenter;

import cn.com.prirora.player.listener.PlayerListener;

/**
 * 回退按钮
 * 
 */
public final class GPVideoBackButton extends ImageButton implements PlayerView,PlayerListener.ShrinkListener
{
    private boolean isLandscape;
	private Context context;

    /**
     * This constructor leaves context null and does not register for shrink events, so
     * applyOrientation, which reads context, cannot be called on this instance.
     */
    public GPVideoBackButton(Context context)
    {
        super(context);
        initClickListener();
    }

    public GPVideoBackButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        requestFocus();
        this.context = context;
		setVisibility(View.GONE);
		PriroraPlayerPresenter.getInstance(context).addShrinkListener(this);
        initClickListener();
        applyOrientation();
    }

    private void initClickListener()
    {
        this.setOnClickListener(new android.view.View.OnClickListener()
        {

            // Only leaves full screen through the presenter; other navigation is left to the
            // screen listeners.
            @Override
            public void onClick(View v)
            {
                PriroraPlayerPresenter player = PriroraPlayerPresenter.getInstance(getContext());
                
                if (player != null)
                {
                    player.setFullScreen(false);
                }
            }
        });
    }

    
    
   

   
    
    /**
     * Landscape shows the button and portrait hides it; any other orientation leaves both
     * visibility and isLandscape as they were.
     */
    public final void applyOrientation()
	{
		int orientation = context.getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			isLandscape = true;
			setVisibility(View.VISIBLE);
		}else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
			setVisibility(View.GONE);
		}
		
	}

	/**
	 * Leaving full screen uses INVISIBLE instead of GONE, so the button keeps its space in the
	 * layout.
	 */
	@Override
	public final void onFullScreenChanged(boolean fs, boolean portrait) {
		if(fs){
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public final void attachPlayer() {
	}

}
