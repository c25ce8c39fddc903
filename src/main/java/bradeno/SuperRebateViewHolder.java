package bradeno;

import android.content.Context;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.BradeNoSuperRebate;

import com.cyroza.common.base.adapter.GBaseViewHolder;

/**
 * @Description:返利首页 超级返利格子ViewHolder
 */
public class SuperRebateViewHolder extends GBaseViewHolder<BradeNoSuperRebate> {

    public SuperRebateViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_bradeno_super_rebate;
    }

    @Override
    public void initView(int viewType) {
    }

    /**
     * BradeNoSuperRebate carries no fields yet, so a cell shows only its layout.
     */
    @Override
    protected void bindData(BradeNoSuperRebate superRebate, int viewType) {
    }
}
