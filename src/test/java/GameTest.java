/*
 * Drives a Swing penny-throwing game through its windows, as a user would. Each test starts a Game
 * on the event thread while a background thread answers its mode dialog. It then clicks buttons
 * found by BorderLayout region: pennies on WEST and EAST, new game on SOUTH. Finally it reads the
 * scores in NORTH, the 25 CENTER fields and the Game's sums back on that thread. All window access
 * goes through edt or invokeAndWait, so reads and clicks stay ordered with the game's own queued
 * events.
 */
import static java.awt.BorderLayout.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20) //a dialog that nobody answers would block a test for good
class GameTest {

	/**
	 * Disposing every window after each test keeps that test's boards and dialogs out of the next
	 * test's Window.getWindows() searches in answer and boards.
	 */
	@AfterEach
	void disposeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	void modeQuestionChoosesTwoOrOnePlayerMode() throws Exception {
		Game two = start("Yes");
		assertEquals(List.of("Player 1's Score: 0", "Player 2's Score: 0"), edt(() -> labels(two.board)));
		for(String button : new String[] {"No", null}){ //No, then closing the dialog without choosing
			Game one = start(button);
			assertEquals(List.of("Player 1's Score: 0", "Computer's Score: 0"), edt(() -> labels(one.board)));
			// In one-player mode no east button is enabled, because the computer plays that side.
			assertEquals(0, edt(() -> enabled(one.board, EAST)));
		}
	}

	@Test
	void computerAnswersPlayerOnesThrow() throws Exception {
		Game game = start("No");
		await(() -> enabled(game.board, WEST) > 0); //whoever started, player one is to play now
		// The grey count and both sums are read in one event-thread task, so they describe the
		// same moment.
		int[] before = edt(() -> new int[] {greys(game.board), game.getPlayerOneSum(), game.getPlayerTwoSum()});
		click(game.board, WEST);
		edt(() -> {
			int gained = game.getPlayerOneSum() - before[1];
			assertTrue(gained >= 1 && gained <= 3, "gained " + gained);
			// Player one's side starts with five buttons, so a throw that removes the clicked
			// penny leaves four.
			assertEquals(4, all(part(game.board, WEST), JButton.class).size());
			assertEquals(before[0] + 1, greys(game.board));
			return null;
		});
		// The computer's reply arrives later on the event thread, so this polls until a second
		// field is grey and player one may throw again.
		await(() -> greys(game.board) == before[0] + 2 && enabled(game.board, WEST) > 0);
		assertTrue(edt(() -> game.getPlayerTwoSum()) > before[2]);
	}

	@Test
	void twoPlayerSidesTakeTurns() throws Exception {
		Game game = start("Yes");
		String side = edt(() -> toPlay(game.board)), other = side.equals(WEST) ? EAST : WEST;
		assertEquals(List.of(5, 0), edt(() -> List.of(enabled(game.board, side), enabled(game.board, other))));
		click(game.board, side);
		// After a throw the thrower's four remaining buttons are disabled and the other side's
		// five are enabled.
		assertEquals(List.of(0, 4, 5), edt(() -> List.of(enabled(game.board, side), all(part(game.board, side), JButton.class).size(), enabled(game.board, other))));
		int thrower = edt(() -> side.equals(WEST) ? game.getPlayerOneSum() : game.getPlayerTwoSum());
		int waiting = edt(() -> side.equals(WEST) ? game.getPlayerTwoSum() : game.getPlayerOneSum());
		assertTrue(thrower > 0 && waiting == 0, thrower + " / " + waiting);
	}

	@Test
	void tenthPennyShowsTheResult() throws Exception {
		Game game = start("Yes");
		for(int penny = 1; penny <= 10; penny++){
			String[] before = edt(() -> texts(game.board));
			int sum = edt(() -> game.getPlayerOneSum() + game.getPlayerTwoSum());
			click(game.board, edt(() -> toPlay(game.board)));
			String gained = String.valueOf(edt(() -> game.getPlayerOneSum() + game.getPlayerTwoSum()) - sum);
			String[] after = edt(() -> texts(game.board));
			List<String> hit = new ArrayList<>(); //values of the fields emptied by this throw
			// A field that had text before the click and is empty after it was hit; for example,
			// if "3" was emptied, the sums rose by 3.
			for(int i = 0; i < 25; i++)
				if(!before[i].isEmpty() && after[i].isEmpty())
					hit.add(before[i]);
			if(penny < 10)
				assertEquals(List.of(gained), hit);
			else //the end clears every field, so the last hit is one of those left
				assertTrue(hit.contains(gained), gained + " in " + hit);
		}
		int one = game.getPlayerOneSum(), two = game.getPlayerTwoSum();
		// The result label expected for each value determineWinner returns.
		String expected = switch(game.determineWinner()){
			case "One" -> "Player 1 won with a score of " + one + "!   (Player 2 Score: " + two + ")";
			case "Two" -> "Player 1 lost with a score of " + one + ". Player 2's score is " + two + "!";
			default -> "Tied with a score of " + one;
		};
		assertEquals(List.of(expected), edt(() -> labels(game.board)));
	}

	@Test
	void newGameAsksBeforeStartingOver() throws Exception {
		Game game = start("Yes");
		click(game.board, edt(() -> toPlay(game.board)));
		List<String> scores = edt(() -> labels(game.board));
		// The answering thread polls until the dialog shows, so it is started before the click
		// that opens it.
		answer("Confirm", "No");
		click(game.board, SOUTH);
		assertEquals(List.of(game.board), edt(GameTest::boards));
		assertEquals(scores, edt(() -> labels(game.board)));
		// Two threads are waiting: one for the confirmation and one for the new game's mode
		// question that follows it.
		answer("Confirm", "Yes");
		answer("Two Player Mode", "Yes");
		click(game.board, SOUTH);
		// Starting over disposes the old board and shows exactly one new board.
		assertFalse(game.board.isDisplayable());
		List<Board> now = edt(GameTest::boards);
		assertEquals(1, now.size());
		assertNotSame(game.board, now.get(0));
		assertEquals(List.of("Player 1's Score: 0", "Player 2's Score: 0"), edt(() -> labels(now.get(0))));
	}

	@Test
	void higherScoreWins() throws Exception {
		Game game = start("Yes");
		// The setters bypass play, so the winner rule is checked for greater, smaller and equal
		// sums.
		game.setPlayerOneSum(5);
		game.setPlayerTwoSum(3);
		assertEquals("One", game.determineWinner());
		game.setPlayerTwoSum(8);
		assertEquals("Two", game.determineWinner());
		game.setPlayerOneSum(8);
		assertEquals("tie", game.determineWinner());
	}

	static Game start(String button) throws Exception { //Starts the program's game on the event thread, as New Game does, answering its mode question
		answer("Two Player Mode", button);
		return edt(Game::new); //off that thread, a modal dialog answered before its wait begins never returns
	}

	//From another thread, clicks the button with this text in the next showing dialog of this title (null closes the dialog)
	static void answer(String title, String button){
		// Polls every 20 ms for up to 10 seconds. If no matching dialog appears, the thread just
		// ends and the class timeout ends the blocked test.
		Thread answering = new Thread(() -> {
			for(long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ){
				for(Window w : Window.getWindows())
					if(w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())){
						synchronized(w.getTreeLock()){} //show() holds this lock until it has queued the event that resets the dialog's answer
						// The click is queued behind the event that show() queued, so it cannot be
						// reset by it.
						SwingUtilities.invokeLater(() -> {
							if(button == null)
								w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
							else
								all(w, JButton.class).stream().filter(b -> button.equals(b.getText())).findFirst().get().doClick();
						});
						// Only the first matching dialog is answered; each further dialog needs
						// its own call.
						return;
					}
				try { Thread.sleep(20); } catch(InterruptedException e) { return; }
			}
		});
		// A daemon thread that is still polling does not keep the JVM alive after the tests end.
		answering.setDaemon(true);
		answering.start();
	}

	/**
	 * Any exception from the task, including a failed assertion, comes back from get wrapped in an
	 * ExecutionException and fails the test. Called on the event thread itself, get would wait
	 * forever.
	 */
	static <T> T edt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		SwingUtilities.invokeLater(future);
		return future.get();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// The condition runs on the event thread every 20 ms, and the test fails after 5 seconds.
		for(long end = System.currentTimeMillis() + 5000; !edt(condition); Thread.sleep(20))
			assertTrue(System.currentTimeMillis() < end, "timed out");
	}

	static void click(Board board, String where) throws Exception { //Clicks the first button in that part of the window
		// invokeAndWait returns once the click's listeners have run, but events those listeners
		// queue, such as a computer reply, may still be pending.
		SwingUtilities.invokeAndWait(() -> all(part(board, where), JButton.class).get(0).doClick());
	}

	static Container part(Board board, String where){
		// Looks up the component placed in that region. It returns null if the region is empty,
		// and the cast assumes that component is a Container.
		return (Container) ((BorderLayout) board.getContentPane().getLayout()).getLayoutComponent(where);
	}

	static <T> List<T> all(Container container, Class<T> type){
		List<T> found = new ArrayList<>();
		// Depth-first, so found components follow the component tree order, and a matching
		// container is searched as well.
		for(Component c : container.getComponents()){
			if(type.isInstance(c))
				found.add(type.cast(c));
			if(c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	static List<Board> boards(){
		// Only showing boards count, so a disposed board is left out.
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof Board && w.isShowing()).map(w -> (Board) w).toList();
	}

	static List<String> labels(Board board){
		return all(part(board, NORTH), JLabel.class).stream().map(l -> l.getText().trim()).toList();
	}

	static String[] texts(Board board){
		return all(part(board, CENTER), JTextField.class).stream().map(JTextField::getText).toArray(String[]::new);
	}

	static int greys(Board board){
		// Counts fields whose background equals Color.GRAY by RGB value.
		return (int) all(part(board, CENTER), JTextField.class).stream().filter(f -> f.getBackground().equals(Color.GRAY)).count();
	}

	static int enabled(Board board, String side){
		return (int) all(part(board, side), JButton.class).stream().filter(Component::isEnabled).count();
	}

	static String toPlay(Board board){ //The side whose pennies are enabled in two-player mode
		// When no west button is enabled, including when no button is enabled at all, EAST is
		// returned.
		return enabled(board, WEST) > 0 ? WEST : EAST;
	}
}
