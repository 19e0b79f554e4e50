package com.privovio.daniel.di

import org.koin.core.module.Module

/**
 * Each entry is a Koin factory, so every lookup builds a fresh view model and no instance is
 * shared between callers. Each definition resolves its own dependencies only when that lookup
 * happens.
 */
internal object DanielViewModelModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory(definition = MainViewModelFactory)
        module.factory(definition = BullBearViewModelFactory)
        module.factory(definition = SingleCustomGroupViewModelFactory)
        module.factory(definition = GroupViewModelFactory)
        module.factory(definition = SingleGroupListViewModelFactory)
        module.factory(definition = StockPickingViewModelFactory)
        module.factory(definition = IndexKLineViewModelFactory)
        module.factory(definition = IndicatorViewModelFactory)
        module.factory(definition = WebSocketReceiverSharedViewModelFactory)
        module.factory(definition = DailyKLineViewModelFactory)
        module.factory(definition = WeeklyKLineViewModelFactory)
        module.factory(definition = AdRemoteConfigViewModelFactory)
        module.factory(definition = PurchaseUrlRemoteConfigViewModelFactory)
        module.factory(definition = ForumDetailViewModelFactory)
        module.factory(definition = CustomGroupViewModelFactory)
    }
}
