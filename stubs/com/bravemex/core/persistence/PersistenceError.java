// Stand-in for the storage failure of the BraveMex SDK (not served).
package com.bravemex.core.persistence;

public class PersistenceError extends Error {
}
