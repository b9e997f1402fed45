/*
 * Pairs the presenter calls for a reservation screen with the view callbacks that receive raw
 * response strings and the hooks that supply a chosen style and extra submission fields.
 */
package com.evrinex.talvario.consumer.designer.project.reservation

class ReservationContract {

    interface Presenter2 {

        fun submitReservation(name: String, phone: String, listener: View2)

        fun loadProvinces(listener: View2)

        fun loadDesignStyles(listener: View2)
    }

    interface View2 {

        fun onReservationSubmitted(rsp: String)

        fun onProvincesLoaded(rsp: String)

        fun onStylesLoaded(rsp: String)

        fun getDesignStyle(): String

        fun appendParams(params: HashMap<String, String>): HashMap<String, String>
    }
}
