/*
 * Declares the three cues every bell rings: start, rest and end.
 */
package sport.media;

public interface IBell {
	public void ringsStart();
	public void ringsRest();
	public void ringsEnd();
}
