// Joins fy.o_2 to retrofit2.http.POST.
package fy

typealias o_2 = retrofit2.http.POST
