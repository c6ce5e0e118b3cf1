package kotlin.jvm.internal

// Read-only iterator over the elements of an array
private class a<T>(array: Array<T>) : Iterator<T> {
    /**
     * Index of the next element; equals b.size once the iterator is exhausted.
     */
    private var c = 0
    private val b: Array<T> = array

    override fun hasNext() = c < b.size

    override fun next(): T {
        try {
            return b[c++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Stepping back keeps c at b.size, so repeated calls keep throwing
            // NoSuchElementException.
            c--
            throw NoSuchElementException(e.message)
        }
    }
}
