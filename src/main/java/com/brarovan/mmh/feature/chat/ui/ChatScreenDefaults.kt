/*
 * Declares an empty class with only an empty companion object.
 */
package com.brarovan.mmh.feature.chat.ui

class ChatScreenDefaults {

    companion object
}
