/*
 * Holds a uni-app id, an optional redirect path and its IUniMP instance.
 */
package com.alleno.njch_public.module.hybrid.uniapp.model

import io.dcloud.feature.sdk.Interface.IUniMP

data class UniAppInfo(var uniAppId: String, var redirectPath: String?, var iUniMP: IUniMP)
