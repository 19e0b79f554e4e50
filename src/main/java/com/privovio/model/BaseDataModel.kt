/*
 * Base for collection items, each exposing a unique key and a mutable index.
 */
package com.privovio.model

/**
 * 每個collection的item要繼承這個
 * */
abstract class BaseDataModel {

    /**
     * 必須為unique的
     * */
    abstract val key : String

    abstract var index : Int

}
