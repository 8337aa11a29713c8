/*
 * Navigation messages for the customers screen; only the browser and no-data cases carry a value.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.model.home.CustomerModel

sealed class CustomersNavEvents {
    object PopBack : CustomersNavEvents()
    class OpenBrowser(val obj: CustomerModel) : CustomersNavEvents()
    class NoDataVisibility(val visible: Int) : CustomersNavEvents()
    object NoLocationView : CustomersNavEvents()
}
