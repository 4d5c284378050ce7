/*
 * Iterates values lazily: the pair's first function gives the seed, the second derives each next
 * value from the previous one, and a null result ends iteration.
 */
package app.util.sequence

private class GeneratorIterator<T : Any>(
    private val generator: Pair<() -> T?, (T) -> T?>,
) : Iterator<T> {
    private enum class State {
        Initial,
        NotReady,
        Ready,
        Done,
    }

    private var nextValue: T? = null
    private var state = State.Initial

    private fun calcNext() {
        nextValue = if (state == State.Initial) {
            generator.first()
        } else {
            // Reached only after a value was produced, so nextValue holds the previous element
            // here.
            generator.second(nextValue!!)
        }
        state = if (nextValue == null) State.Done else State.Ready
    }

    override fun hasNext(): Boolean {
        if (state == State.Initial || state == State.NotReady) calcNext()
        return state == State.Ready
    }

    override fun next(): T {
        if (state == State.Initial || state == State.NotReady) calcNext()
        if (state == State.Done) throw NoSuchElementException()
        val result = nextValue!!
        // NotReady keeps nextValue, so the next calcNext can pass it to the second function.
        state = State.NotReady
        return result
    }
}
