/*
 * Empty class whose only member is a bare companion object.
 */
package com.brarovan.mmh.feature.jalnoRel.ui

class CompanionHolder {
    companion object
}
