/*
 * Holds one integer field, ptcPerDay, as a response's payload.
 */
package com.almemex.prophetell.network.response

data class Data(
    var ptcPerDay: Int,
    )
