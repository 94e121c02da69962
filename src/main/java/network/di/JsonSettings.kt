package network.di

import iw.b
import iw.c
import iw.c_2

/**
 * Lambda applied to a c_2 instance; mutates it and returns Unit.
 */
val JsonSettings = { it: c_2 ->
    it.c = true
    it.b = false
}
