// Joins c3.a0_2 to androidx.core.app.NotificationManagerCompat.
package c3

typealias a0_2 = androidx.core.app.NotificationManagerCompat
