/*
 * Extends BaseResponse, so status and msg arrive with a nested Data payload.
 */
package com.almemex.prophetell.network.response

data class PerDayPTC(
    var data: Data,
) : BaseResponse() {
}
