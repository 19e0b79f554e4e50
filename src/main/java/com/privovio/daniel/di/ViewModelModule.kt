package com.privovio.daniel.di

import com.privovio.daniel.purchasepage.SubscriptionBillingViewModel
import com.privovio.daniel.viewModel.CandlestickChartTickIndexCommodityIndexTickViewModel
import com.privovio.daniel.viewModel.CandlestickChartTickStockCommodityStockTickViewModel
import com.privovio.daniel.viewModel.CheckWhiteListViewModel
import com.privovio.daniel.viewModel.DanielGroupModelViewModel
import com.privovio.daniel.viewModel.GroupListViewModel
import com.privovio.daniel.viewModel.IndexViewModel
import com.privovio.daniel.viewModel.RemoteConfigViewModel
import com.privovio.daniel.viewModel.SelectStockSignalViewModel
import com.privovio.daniel.viewModel.StockEntrustViewModel
import com.privovio.daniel.viewModel.StockListAllViewModel
import com.privovio.daniel.viewModel.StockListTargetViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Every get() here is resolved from other loaded Koin modules when the ViewModel is created, so a
 * missing definition fails at that point, not at startup.
 */
val viewModelModule = module {

    // region 平台 ViewModel

    // App 版本
    viewModel {
        RemoteConfigViewModel()
    }

    //購買
    viewModel () {
        SubscriptionBillingViewModel(get())
    }

    // endregion

    viewModel {
        StockListAllViewModel(get())
    }

    viewModel {
        StockListTargetViewModel(get())
    }


    viewModel {
        CandlestickChartTickStockCommodityStockTickViewModel(get())
    }

    viewModel {
        // The first argument comes directly from CAccountApi rather than the container, so a Koin
        // definition cannot replace it.
        CandlestickChartTickIndexCommodityIndexTickViewModel(CAccountApi.commodityIndexTickApi,get())
    }

    viewModel {
        StockEntrustViewModel(get())
    }

    viewModel {
        GroupListViewModel(get())
    }
  
    viewModel {
      SelectStockSignalViewModel(get())
    }
  
    viewModel {
        IndexViewModel(get())
    }

    viewModel {
        DanielGroupModelViewModel(get())
    }

    viewModel {
        CheckWhiteListViewModel(get())
    }
}
