/* Stand-in written for this project: a store product the upgrade page offers. */
package com.privovio.purchase.model.product

enum class ProductType { Subscription }

data class Product(val productId: String, val productType: ProductType)
