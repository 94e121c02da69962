// Joins t4.a_2 to androidx.sqlite's SupportSQLiteQuery.
package t4

typealias a_2 = androidx.sqlite.db.SupportSQLiteQuery
