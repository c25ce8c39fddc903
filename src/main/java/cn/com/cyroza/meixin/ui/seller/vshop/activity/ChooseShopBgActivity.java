/*
 * Lets the user pick one of six shop background drawables from a grid, previewing the pick and
 * returning it to the caller. The starting choice comes from the "bg_position" extra, a decimal
 * index string that defaults to "0" and seeds both the adapter's selected position and the
 * preview. Grid clicks keep selectedBgRes, bgPosition and the preview in step, and the OK button
 * returns both values.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.ChooseShopBgAdapter;

import com.cyroza.common.base.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class ChooseShopBgActivity
  extends GBaseActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, GCommonTitleBar.OnTitleBarListener
{
  private String bgPosition;
  private ChooseShopBgAdapter bgAdapter;
  private GridView gridView;
  private int selectedBgRes;
  private ImageView selectedImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_shop_bg_activity_layout);
		this.bgPosition = getIntent().getStringExtra("bg_position");
		if (this.bgPosition == null) {
			this.bgPosition = "0";
		}
		// bgPosition must parse as an integer from 0 to 5 to index bgResources.
		this.selectedBgRes = bgResources[Integer.valueOf(this.bgPosition).intValue()];
		this.gridView = ((GridView) findViewById(R.id.grid_view));
		((GCommonTitleBar) findViewById(R.id.top_bar)).setListener(this);
		this.bgAdapter = new ChooseShopBgAdapter(this, bgResources);
		this.bgAdapter.selectedPos = Integer.valueOf(this.bgPosition).intValue();
		this.gridView.setAdapter(this.bgAdapter);
		this.gridView.setOnItemClickListener(this);
		this.selectedImage = ((ImageView) findViewById(R.id.selected_iv));
		this.selectedImage.setBackgroundResource(bgResources[Integer.valueOf(this.bgPosition).intValue()]);
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.bgAdapter.selectedPos = position;
		this.bgAdapter.notifyDataSetChanged();
		this.selectedBgRes = bgResources[position];
		this.bgPosition = String.valueOf(position);
		this.selectedImage.setBackgroundResource(this.selectedBgRes);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				return;
			// OK returns the drawable id as "bg_id" and the index as "bg_position", a string in
			// the same form the activity accepts when it starts.
			case R.id.ok:
				Intent intent = new Intent();
				intent.putExtra("bg_id", this.selectedBgRes);
				intent.putExtra("bg_position", this.bgPosition);
				setResult(RESULT_OK, intent);
				finish();
				return;
			// Cancel falls out of the switch into finish() without setting a result; any other id
			// returns without closing the screen.
			case R.id.cancle:
		}
		finish();
	}

  @Override
  public void onClicked(View view, int what, String extra)
  {
    switch (what)
    {
    case GCommonTitleBar.ACTION_LEFT_BUTTON:
      finish();
      break;
    default: 
      break;
    }
  }

 /**
  * Passed to ChooseShopBgAdapter as well; "bg_position" holds an index into this array.
  */
 public static int bgResources[] = new int[]{R.drawable.vshop_bg1, R.drawable.vshop_bg2, R.drawable.vshop_bg3, R.drawable.vshop_bg4, R.drawable.vshop_bg5, R.drawable.vshop_bg6};
}
