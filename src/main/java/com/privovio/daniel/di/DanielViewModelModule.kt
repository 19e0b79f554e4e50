/*
 * Registers fifteen view model definitions into a Koin module when invoked with that module, each
 * through factory, so every resolution builds a new instance instead of reusing one. The
 * definitions are function objects, such as WebSocketReceiverSharedViewModelFactory, which Koin
 * calls with the scope and parameters.
 */
package com.privovio.daniel.di

import org.koin.core.module.Module

/**
 * Being a Function1 over Module, it can be passed wherever a module-building lambda is expected,
 * and nothing is registered until invoke runs.
 */
internal object DanielViewModelModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory(definition = MainViewModelCreator)
        module.factory(definition = BullBearViewModelCreator)
        module.factory(definition = SingleCustomGroupViewModelCreator)
        module.factory(definition = GroupViewModelCreator)
        module.factory(definition = SingleGroupListViewModelCreator)
        module.factory(definition = StockPickingViewModelCreator)
        module.factory(definition = IndexKLineViewModelCreator)
        module.factory(definition = IndicatorViewModelCreator)
        module.factory(definition = WebSocketReceiverSharedViewModelFactory)
        module.factory(definition = DailyKLineViewModelCreator)
        module.factory(definition = WeeklyKLineViewModelCreator)
        module.factory(definition = AdRemoteConfigViewModelCreator)
        module.factory(definition = PurchaseUrlRemoteConfigViewModelCreator)
        module.factory(definition = ForumDetailViewModelCreator)
        module.factory(definition = CustomGroupViewModelCreator)
    }
}
