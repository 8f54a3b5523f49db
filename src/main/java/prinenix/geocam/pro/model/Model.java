package prinenix.geocam.pro.model;

/**
 * A recorded track, held as its speed samples in m/s.
 */
public class Model {

	private final double[] speeds;

	public Model(double... speeds) {
		this.speeds = speeds.clone();
	}

	public Statistics getStatistics() {
		return new Statistics(speeds);
	}
}
