/*
 * Shared string constants naming a channel id and title, message and id extras.
 */
package com.cyrero.f1timer.utils

const val MESSAGE_CHANNEL_GP_ID = "channelGPId"
const val MESSAGE_TITLE_EXTRA = "titleExtra"
const val MESSAGE_TEXT_EXTRA = "messageExtra"
const val MESSAGE_ID_EXTRA = "idExtra"
