/*
 * Maps each kind of item on the circle home list to a view model and a layout. getViewModelType
 * checks the concrete bean class and returns one of nine view-model classes. createViewDataBinding
 * checks the concrete view-model class, inflates the matching layout at full width and attaches
 * the view model to the generated binding. Each view-model class that the first chain returns has
 * a branch in the second, so a new item type needs a bean check, a view-model class and a layout
 * branch added together, or its row gets a null binding.
 */
package com.mx.velrivex.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.viewmodel.CircleHomeAdBannerListViewModel;
import com.mx.velrivex.viewmodel.CircleHomeGroupItemViewModel;
import com.mx.velrivex.viewmodel.CircleHomeHotTalentItemViewModel;
import com.mx.velrivex.viewmodel.CircleHomeReasonToDoViewModel;
import com.mx.velrivex.viewmodel.CircleHomeTitleItemViewModel;
import com.mx.velrivex.viewmodel.DailyRecommendItemViewModel;
import com.mx.velrivex.viewmodel.FeedTopicItemViewModel;
import com.mx.velrivex.viewmodel.HotTopicViewItemModel;
import com.mx.velrivex.viewmodel.QualityLifeItemViewModel;
import com.mx.velrivex.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTalentListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicOneViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicThreeDoubleViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicTwoViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleReasonToDoViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTitleItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopItemViewBean;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

import app.databinding.CircleTabHeaderF2Binding;
import app.databinding.CircleHomeReasonToDoBinding;
import app.databinding.CircleHomeGroupItemBinding;
import app.databinding.CircleHomeHotTalentItemBinding;
import app.databinding.HotTopicOneItemBinding;
import app.databinding.FeedTopicItemBinding;
import app.databinding.QualityLifeItemBinding;
import app.databinding.CircleHomeTitleItemBinding;
import app.databinding.DailyRecommendItemBinding;

public class CircleHomeItemViewFactory extends ItemViewFactory<CircleTabHomeBaseItemViewBean> {

    public static String getClassName() { return CircleHomeItemViewFactory.class.getName(); }

    /**
     * Picks the view-model class from the runtime type of the bean, testing in the order shown and
     * stopping at the first match. For example, a CircleHotGroupListViewBean yields
     * CircleHomeGroupItemViewModel. A bean that matches none of the nine checks leaves clazz null,
     * and null is returned.
     */
    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(CircleTabHomeBaseItemViewBean data) {
        Class<? extends AbsItemViewModel> clazz = null;
        new StringBuilder("getViewModelType >>").append(data.getClass().getName());
        if (data instanceof CircleTopLoopItemViewBean){
            clazz = DailyRecommendItemViewModel.class;
        } else if (data instanceof CircleTitleItemViewBean){
            clazz = CircleHomeTitleItemViewModel.class;
        } else if (data instanceof CircleHotTopicOneViewBean){
            clazz = HotTopicViewItemModel.class;
        } else if (data instanceof CircleHotTopicTwoViewBean){
            clazz = QualityLifeItemViewModel.class;
        } else if (data instanceof CircleHotTopicThreeDoubleViewBean){
            clazz = FeedTopicItemViewModel.class;
        } else if (data instanceof CircleAdBannerListViewBean){
            // The ad-banner list bean is paired with a view model whose layout below is the tab
            // header include, not an item_ layout.
            clazz = CircleHomeAdBannerListViewModel.class;
        } else if (data instanceof CircleHotGroupListViewBean){
            clazz = CircleHomeGroupItemViewModel.class;
        } else if (data instanceof CircleHotTalentListViewBean){
            clazz = CircleHomeHotTalentItemViewModel.class;
        } else if (data instanceof CircleReasonToDoViewBean){
            clazz = CircleHomeReasonToDoViewModel.class;
        }
        return clazz;
    }

    /**
     * Mirrors the type chain above on the view-model side. The first matching instanceof casts the
     * view model and inflates that type's layout through ItemBindingInflate.inflate, so the row
     * spans the parent's width at content height. It then sets the view model on the binding. If
     * no branch matches, the method returns null.
     */
    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ViewDataBinding binding = null;
        new StringBuilder("createViewDataBinding >>").append(viewModel.getClass().getName());
        if (viewModel instanceof DailyRecommendItemViewModel){
            DailyRecommendItemViewModel vm = (DailyRecommendItemViewModel) viewModel;
            // The generic result of inflate is assigned to DailyRecommendItemBinding, so this
            // layout must generate that binding class or the assignment throws ClassCastException.
            // The same pairing of layout and binding type holds in every branch.
            DailyRecommendItemBinding b = ItemBindingInflate.inflate(getInflater(), R.layout.item_circletab_toploop_f2);
            b.setViewModel(vm);
            binding = b;
        } else if (viewModel instanceof CircleHomeTitleItemViewModel){
            CircleHomeTitleItemViewModel vm = (CircleHomeTitleItemViewModel) viewModel;
            CircleHomeTitleItemBinding b = ItemBindingInflate.inflate(getInflater(), R.layout.item_circletab_title_f2);
            b.setViewModel(vm);
            binding = b;
        } else if (viewModel instanceof HotTopicViewItemModel){
            HotTopicViewItemModel vm = (HotTopicViewItemModel) viewModel;
            HotTopicOneItemBinding b = ItemBindingInflate.inflate(getInflater(), R.layout.item_circletab_hottopic_one_f2);
            b.setViewModel(vm);
            binding = b;
        } else if (viewModel instanceof QualityLifeItemViewModel){
            QualityLifeItemViewModel vm = (QualityLifeItemViewModel) viewModel;
            QualityLifeItemBinding b = ItemBindingInflate.inflate(getInflater(), R.layout.item_circletab_hottopic_two_f2);
            b.setViewModel(vm);
            binding = b;
        } else if (viewModel instanceof FeedTopicItemViewModel){
            FeedTopicItemViewModel vm = (FeedTopicItemViewModel) viewModel;
            FeedTopicItemBinding b = ItemBindingInflate.inflate(getInflater(), R.layout.item_circletab_hottopic_three_double_f2);
            b.setViewModel(vm);
            binding = b;
        } else if (viewModel instanceof CircleHomeAdBannerListViewModel){
            CircleHomeAdBannerListViewModel vm = (CircleHomeAdBannerListViewModel) viewModel;
            // The ad-banner row reuses the include_circle_tab_header_f2 layout, so its binding
            // type is CircleTabHeaderF2Binding.
            CircleTabHeaderF2Binding b = ItemBindingInflate.inflate(getInflater(), R.layout.include_circle_tab_header_f2);
            b.setViewModel(vm);
            binding = b;
        } else if (viewModel instanceof CircleHomeGroupItemViewModel){
            CircleHomeGroupItemViewModel vm = (CircleHomeGroupItemViewModel) viewModel;
            // Example: a CircleHotGroupListViewBean was mapped to CircleHomeGroupItemViewModel
            // above, so it arrives here and gets item_circletab_hotgroup_f2 at full width.
            CircleHomeGroupItemBinding b = ItemBindingInflate.inflate(getInflater(), R.layout.item_circletab_hotgroup_f2);
            b.setViewModel(vm);
            binding = b;
        } else if (viewModel instanceof CircleHomeReasonToDoViewModel){
            CircleHomeReasonToDoViewModel vm = (CircleHomeReasonToDoViewModel) viewModel;
            CircleHomeReasonToDoBinding b = ItemBindingInflate.inflate(getInflater(), R.layout.item_circletab_go_to_do_f2);
            b.setViewModel(vm);
            binding = b;
        } else if (viewModel instanceof CircleHomeHotTalentItemViewModel){
            CircleHomeHotTalentItemViewModel vm = (CircleHomeHotTalentItemViewModel) viewModel;
            CircleHomeHotTalentItemBinding b = ItemBindingInflate.inflate(getInflater(), R.layout.item_circletab_hottalent_f2);
            b.setViewModel(vm);
            binding = b;
        }
        return binding;
    }
}
