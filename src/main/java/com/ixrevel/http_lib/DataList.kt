/*
 * Holds a list payload with an integer code and optional message; the list stays null until
 * assigned, whichever constructor is used.
 */
package com.ixrevel.http_lib

class DataList<T> {
    var data: List<T>? = null
    var code = 0
    var message: String? = null

    constructor()

    constructor(code: Int, message: String) {
        this.code = code
        this.message = message
    }

    override fun toString(): String {
        return "Data(date=$data, code=$code, message=$message)"
    }


}
