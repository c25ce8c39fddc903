/*
 * Supplies a list with one row per logistic company entry, showing the entry's name; each row view
 * keeps a CompanyViewHolder in its tag so recycled rows skip the view lookup.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticInfoEntity;

import java.util.List;

public final class LogisticCompanyAdapter extends BaseAdapter {
    List<LogisticInfoEntity> companies;
    Context context;

    public LogisticCompanyAdapter(Context context, List<LogisticInfoEntity> companies) {
        this.companies = companies;
        this.context = context;

    }

    @Override
    public int getCount() {
        // Yields the list size for any list, empty or not; a null list throws here instead of
        // giving zero rows.
        return companies.size() > 0 ? companies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CompanyViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent means the item layout's own root layout parameters are
            // not applied by the inflater.
            convertView = inflater.inflate(R.layout.send_goods_serach_company_adapteritem, null);
            holder = new CompanyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }
        // A null name leaves whatever text the row already holds, including text from an earlier
        // position when the row is recycled.
        if (companies.get(position).getName() != null) {
            holder.companyName.setText(companies.get(position).getName());// 快递公司
        }

        return convertView;
    }

    public static final class CompanyViewHolder {
        TextView companyName;

        CompanyViewHolder(View v) {
            companyName = (TextView) v.findViewById(R.id.tv_company_name);
        }
    }
}
