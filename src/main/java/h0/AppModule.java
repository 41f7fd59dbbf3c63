package h0;

/**
 * A part of the game that the activity may hold.
 */
public interface AppModule {
}
