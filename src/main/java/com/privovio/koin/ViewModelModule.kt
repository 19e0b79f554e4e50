/*
 * Fills a Koin module with sixteen view model definitions, each built the same way: a
 * BeanDefinition keyed only by its class, the matching Definition object from this package as its
 * factory function, kind Factory, declaration in the module, and then a view model flag. No
 * qualifier or scope name is set on any of them, so every one is looked up by class alone. When
 * Koin needs an instance, it calls that Definition object, such as IndexKLineViewModelDefinition,
 * with the resolving scope and the call-site parameters, and the object builds the view model from
 * them.
 */
package com.privovio.koin

import com.privovio.apptemplate.WebSocketReceiverSharedViewModel
import com.privovio.apptemplate.indexpicking.recontructure.model.IndexKLineViewModel
import com.privovio.apptemplate.indexpicking.recontructure.model.IndicatorViewModel
import com.privovio.apptemplate.main.MainViewModel
import com.privovio.apptemplate.main.bearbullpage.selectedstock.BullBearViewModel
import com.privovio.apptemplate.main.customgroup.singlecustomgroup.SingleCustomGroupViewModel
import com.privovio.apptemplate.main.group.GroupViewModel
import com.privovio.apptemplate.main.group.singlegroup.singlegrouplist.SingleGroupListViewModel
import com.privovio.apptemplate.main.remoteconfig.AdRemoteConfigViewModel
import com.privovio.apptemplate.purchasepage.PurchaseUrlRemoteConfigViewModel
import com.privovio.apptemplate.purchasepage.SubscribeBillingViewModel
import com.privovio.apptemplate.stockpicking.StockPickingViewModel
import com.privovio.apptemplate.stockpicking.daykpage.DailyKLineViewModel
import com.privovio.apptemplate.stockpicking.weekkpage.WeeklyKLineViewModel
import com.privovio.model.viewmodel.ForumDetailViewModel
import com.privovio.model.viewmodel.SignalViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

// Registers every view model as an unqualified factory definition.
internal object ViewModelModule : Function1<Module, Unit> {
  /**
   * Works only by side effect on the passed module, adding one definition per block and returning
   * nothing.
   */
  override fun invoke(module: Module) {
    // The two nulls are the qualifier and the scope name, so this entry is stored under
    // MainViewModel::class alone and is not tied to a named scope.
    val definition = BeanDefinition<MainViewModel>(null, null, MainViewModel::class)
    // Koin calls this function with the resolving scope and the caller's parameters each time an
    // instance is needed.
    definition.definition = com.privovio.koin.MainViewModelDefinition
    // Factory kind makes Koin run the definition on every resolution instead of caching a single
    // instance.
    definition.kind = Kind.Factory
    // Options(false, false) turns off both isCreatedAtStart and override, so nothing is built
    // eagerly when Koin starts and this entry is not marked to replace an earlier definition of
    // the same type.
    module.declareDefinition(definition,
    Options(false, false))
    // setIsViewModel flags the same object that was already handed to declareDefinition, so the
    // mark still reaches the module's entry even though it comes after declaration.
    definition.setIsViewModel()
    // The remaining blocks repeat the same four steps, so a new view model needs its own
    // Definition object and all four steps, including setIsViewModel.
    val definition2 = BeanDefinition<BullBearViewModel>(null, null, BullBearViewModel::class)
    definition2.definition = com.privovio.koin.BullBearViewModelDefinition
    definition2.kind = Kind.Factory
    module.declareDefinition(definition2, Options(false, false))
    definition2.setIsViewModel()
    val definition3 = BeanDefinition<SingleCustomGroupViewModel>(null, null, SingleCustomGroupViewModel::class)
    definition3.definition = com.privovio.koin.SingleCustomGroupViewModelDefinition
    definition3.kind = Kind.Factory
    module.declareDefinition(definition3, Options(false, false))
    definition3.setIsViewModel()
    val definition4 = BeanDefinition<GroupViewModel>(null, null, GroupViewModel::class)
    definition4.definition = com.privovio.koin.GroupViewModelDefinition
    definition4.kind = Kind.Factory
    module.declareDefinition(definition4, Options(false, false))
    definition4.setIsViewModel()
    val definition5 = BeanDefinition<SingleGroupListViewModel>(null, null, SingleGroupListViewModel::class)
    definition5.definition = com.privovio.koin.SingleGroupListViewModelDefinition
    definition5.kind = Kind.Factory
    module.declareDefinition(definition5, Options(false, false))
    definition5.setIsViewModel()
    val definition6 = BeanDefinition<StockPickingViewModel>(null, null, StockPickingViewModel::class)
    definition6.definition = com.privovio.koin.StockPickingViewModelDefinition
    definition6.kind = Kind.Factory
    module.declareDefinition(definition6, Options(false, false))
    definition6.setIsViewModel()
    val definition7 = BeanDefinition<IndexKLineViewModel>(null, null, IndexKLineViewModel::class)
    // IndexKLineViewModelDefinition reads a String and then a number from the call-site
    // parameters, so requests for this type must supply both, in that order.
    definition7.definition = com.privovio.koin.IndexKLineViewModelDefinition
    definition7.kind = Kind.Factory
    module.declareDefinition(definition7, Options(false, false))
    definition7.setIsViewModel()
    val definition8 = BeanDefinition<IndicatorViewModel>(null, null, IndicatorViewModel::class)
    // IndicatorViewModelDefinition needs only the String key as the first parameter.
    definition8.definition = com.privovio.koin.IndicatorViewModelDefinition
    definition8.kind = Kind.Factory
    module.declareDefinition(definition8, Options(false, false))
    definition8.setIsViewModel()
    val definition9 = BeanDefinition<WebSocketReceiverSharedViewModel>(null, null, WebSocketReceiverSharedViewModel::class)
    // WebSocketReceiverSharedViewModelDefinition ignores parameters and only pulls
    // WebSocketRepository from the scope, so under Factory kind each resolution still constructs a
    // new instance.
    definition9.definition = com.privovio.koin.WebSocketReceiverSharedViewModelDefinition
    definition9.kind = Kind.Factory
    module.declareDefinition(definition9, Options(false, false))
    definition9.setIsViewModel()
    val definition10 = BeanDefinition<DailyKLineViewModel>(null, null, DailyKLineViewModel::class)
    definition10.definition = com.privovio.koin.DailyKLineViewModelDefinition
    definition10.kind = Kind.Factory
    module.declareDefinition(definition10, Options(false, false))
    definition10.setIsViewModel()
    val definition11 = BeanDefinition<WeeklyKLineViewModel>(null, null, WeeklyKLineViewModel::class)
    definition11.definition = com.privovio.koin.WeeklyKLineViewModelDefinition
    definition11.kind = Kind.Factory
    module.declareDefinition(definition11, Options(false, false))
    definition11.setIsViewModel()
    val definition12 = BeanDefinition<AdRemoteConfigViewModel>(null, null, AdRemoteConfigViewModel::class)
    definition12.definition = com.privovio.koin.AdRemoteConfigViewModelDefinition
    definition12.kind = Kind.Factory
    module.declareDefinition(definition12, Options(false, false))
    definition12.setIsViewModel()
    val definition13 = BeanDefinition<PurchaseUrlRemoteConfigViewModel>(null, null, PurchaseUrlRemoteConfigViewModel::class)
    definition13.definition = com.privovio.koin.PurchaseUrlRemoteConfigViewModelDefinition
    definition13.kind = Kind.Factory
    module.declareDefinition(definition13, Options(false, false))
    definition13.setIsViewModel()
    val definition14 = BeanDefinition<SignalViewModel>(null, null, SignalViewModel::class)
    definition14.definition = com.privovio.koin.SignalViewModelDefinition
    definition14.kind = Kind.Factory
    module.declareDefinition(definition14, Options(false, false))
    definition14.setIsViewModel()
    val definition15 = BeanDefinition<ForumDetailViewModel>(null, null, ForumDetailViewModel::class)
    definition15.definition = com.privovio.koin.ForumDetailViewModelDefinition
    definition15.kind = Kind.Factory
    module.declareDefinition(definition15, Options(false, false))
    definition15.setIsViewModel()
    val definition16 = BeanDefinition<SubscribeBillingViewModel>(null, null, SubscribeBillingViewModel::class)
    definition16.definition = com.privovio.koin.SubscribeBillingViewModelDefinition
    definition16.kind = Kind.Factory
    module.declareDefinition(definition16, Options(false, false))
    // With this flag set, all sixteen definitions carry the view model mark before invoke returns.
    definition16.setIsViewModel()
  }
}
