// Joins xi.c_2 to com.polidea.rxandroidble2.scan.ScanFilter.
package xi

typealias c_2 = com.polidea.rxandroidble2.scan.ScanFilter
