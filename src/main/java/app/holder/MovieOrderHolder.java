/*
 * Holder for one movie order row in the listitem_my_movie_order layout. initView looks up eight
 * TextViews and bindData fills them from a MovieOrderBean, so initView must run before bindData.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.MovieOrderBean;

import com.cyroza.common.base.adapter.GBaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MovieOrderHolder extends GBaseViewHolder<MovieOrderBean> {
    TextView tvMovieOrderName;
    TextView tvMovieOrderTicketQuantity;
    TextView tvMovieOrderCinemaName;
    TextView tvMovieOrderHallName;
    TextView tvMovieOrderLanguage;
    TextView tvMovieOrderSeat;
    TextView tvMovieOrderTicketCode;
    TextView tvMovieOrderStatsDesc;

    public MovieOrderHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(MovieOrderBean movieOrderBean) {
        // Every order returns type 0, so all rows share one layout.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_my_movie_order;
    }

    @Override
    public void initView(int position) {
        tvMovieOrderName = (TextView) findViewById(R.id.tv_movie_order_name);
        tvMovieOrderTicketQuantity = (TextView) findViewById(R.id.tv_movie_order_ticket_quantity);
        tvMovieOrderCinemaName = (TextView) findViewById(R.id.tv_movie_order_cinema_name);
        tvMovieOrderHallName = (TextView) findViewById(R.id.tv_movie_order_hall_name);
        tvMovieOrderLanguage = (TextView) findViewById(R.id.tv_movie_order_language);
        tvMovieOrderSeat = (TextView) findViewById(R.id.tv_movie_order_seat);
        tvMovieOrderTicketCode = (TextView) findViewById(R.id.tv_movie_order_ticket_code);
        tvMovieOrderStatsDesc = (TextView) findViewById(R.id.tv_movie_order_stats_desc);
    }

    @Override
    protected void bindData(MovieOrderBean bean, int position) {
        // The bean's movie, cinema and hall must not be null, or these getName and getLanguage
        // calls throw.
        tvMovieOrderName.setText(bean.getMovie().getName());
        // The count gets the "张" suffix, so a quantity of 2 shows "2张".
        tvMovieOrderTicketQuantity.setText(bean.getTicketQuantity() + "张");
        // The show time is treated as epoch milliseconds and formatted in the device's default
        // time zone. For example, 0 shows as 1970-01-01 00:00:00 only when that zone is UTC.
        Date date = new Date(bean.getShowTime());
        String dateStr= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        tvMovieOrderCinemaName.setText(bean.getCinema().getName());
        // The formatted show time goes in the hall field, before the hall name and separated from
        // it by one space.
        tvMovieOrderHallName.setText(dateStr +" "+bean.getHall().getName());
        tvMovieOrderLanguage.setText(bean.getMovie().getLanguage());
        tvMovieOrderSeat.setText(bean.getSeats());

        // The original code wins; the ticket code is shown only when the original code is null or
        // empty.
        if(!TextUtils.isEmpty(bean.getOriginalCode())){
            tvMovieOrderTicketCode.setText(bean.getOriginalCode());
        }else{
            tvMovieOrderTicketCode.setText(bean.getTicketCode());
        }
        tvMovieOrderStatsDesc.setText(bean.getStatusDesc());
    }
}
