/*
 * Robocode robot that spins its radar until it sees an enemy; each scan then locks radar and gun,
 * fires, turns side-on and steps a random way when enemy energy falls.
 */
package robots;

import robocode.AdvancedRobot;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Lucky extends AdvancedRobot {
	double moveAmount;
	double lastEnergy = 100;

	public void run() {
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		while (true) {
			turnRadarRightRadians(Double.POSITIVE_INFINITY);
		}
	}

	public void onScannedRobot(ScannedRobotEvent e) {
		int dodging = (int) ((lastEnergy - e.getEnergy()) * 1.999999);
		// Addition binds before the shift, so a 3-point energy drop gives dodging 5 and (3+5)*8 =
		// 64; no drop gives 24.
		moveAmount = 3 + dodging << 3;
		double absoluteBearing = getHeadingRadians() + e.getBearingRadians();
		double fire = Math.min(400 / e.getDistance(), 3);
		// Aim straight at close range, otherwise lead the target by its lateral velocity
		setTurnGunRightRadians(e.getDistance() < 72 ? Utils.normalRelativeAngle(absoluteBearing
				- getGunHeadingRadians()) : Utils.normalRelativeAngle(absoluteBearing - getGunHeadingRadians()
						+ (e.getVelocity() * Math.sin(e.getHeadingRadians()    - absoluteBearing))    / (22 - (3 * fire))));
		setFire(fire);
		setTurnRadarRightRadians(Utils.normalRelativeAngle(absoluteBearing - getRadarHeadingRadians()));
		setTurnRight(Utils.normalRelativeAngleDegrees(e.getBearing() + 90));
		// An energy drop of the enemy means it fired: move a random direction
		if (lastEnergy > (lastEnergy = e.getEnergy())
				&& getDistanceRemaining() == 0) {
			setAhead(moveAmount *= (Math.random() < .5 ? 1 : -1));
		}
		scan();
	}

	public void onHitWall(HitWallEvent e) {
		// Uses the last stored move amount, which the scan handler may have made negative.
		back(moveAmount);
	}
}
