/* Stand-in for the game's native library (the C++ engine and scenes), which is not in this repository: empty. */
