package prinenix.geocam.pro.model;

/**
 * Figures computed over a track's speed samples (m/s).
 */
public class Statistics {

	private double maxSpeed = 0;

	Statistics(double[] speeds) {
		for (double speed : speeds) {
			maxSpeed = Math.max(maxSpeed, speed);
		}
	}

	/**
	 * The highest speed of the track in m/s, 0 for a track without samples.
	 */
	public double getMaxSpeed() {
		return maxSpeed;
	}
}
