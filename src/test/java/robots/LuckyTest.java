/*
 * Runs one ten-round battle between the robots matching robots.Lucky* before the tests and tallies
 * what it sees in static counters that the three tests check. A listener keeps per-robot state
 * that is reset each round and counts movement per turn. It also counts each wall hit and whether
 * the robot moves again soon after.
 */
package robots;

import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;

public class LuckyTest {
	static double damage;
	static int early, moves, hits, backs;

	@BeforeClass
	public static void battle() {
		RobocodeEngine engine = new RobocodeEngine(new File("target"));
		engine.addBattleListener(new BattleAdaptor() {
			boolean[] fired;
			int[] since; // turns since a wall hit, 0 when none waits

			public void onRoundStarted(RoundStartedEvent e) {
				fired = new boolean[2];
				since = new int[2];
			}

			public void onTurnEnded(TurnEndedEvent e) {
				IRobotSnapshot[] r = e.getTurnSnapshot().getRobots();
				for (int i = 0; i < 2; i++) {
					boolean moving = r[i].getVelocity() != 0;
					// Latches true for the rest of the round once the opponent's energy is below
					// 100, which the counters treat as the opponent having fired.
					fired[i] |= r[1 - i].getEnergy() < 100;
					if (moving && fired[i]) moves++;
					else if (moving) early++;
					if (r[i].getState() == RobotState.HIT_WALL) {
						// Only the first wall-hit turn counts until the robot moves or the wait
						// expires.
						if (since[i] == 0) hits++;
						since[i] = 1;
					} else if (since[i] > 0 && moving) {
						backs++;
						since[i] = 0;
					} else if (since[i] > 0 && ++since[i] > 3) since[i] = 0;
				}
			}

			public void onBattleCompleted(BattleCompletedEvent e) {
				// Index 1 is the lower-ranked robot, so the first test passes only if that robot
				// dealt bullet damage too.
				damage = e.getSortedResults()[1].getBulletDamage();
			}
		});
		engine.runBattle(new BattleSpecification(10, new BattlefieldSpecification(),
				engine.getLocalRepository("robots.Lucky*,robots.Lucky*")), true);
		engine.close();
	}

	@Test
	public void findsAimsAndHits() {
		assertTrue(damage > 0);
	}

	@Test
	public void dodgesOnlyWhenTheEnemyFired() {
		assertTrue(early == 0 && moves > 0);
	}

	@Test
	public void backsOffAWallItHits() {
		// More than half the wall hits must be followed by movement, so 3 backs for 5 hits passes
		// because 6 > 5.
		assertTrue(backs * 2 > hits);
	}
}
