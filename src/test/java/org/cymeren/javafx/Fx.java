/*
 * Runs test jobs on the JavaFX thread, passes their failures back to the waiting test thread, and
 * lists the texts and images a laid-out node shows. The static block runs once when the class
 * loads, so the toolkit is started only once however many test classes use it.
 */
package org.cymeren.javafx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;

/**
 * Starts the JavaFX toolkit once and runs test code on its thread.
 */
public class Fx {

	static {
		try {
			// Throws IllegalStateException when the toolkit is already running, which is ignored.
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
		// Keeps the toolkit alive after the last window of a test closes.
		Platform.setImplicitExit(false);
	}

	public interface Job { void run() throws Exception; }

	//-------------------------------------------------------------------
	public static void run(Job job) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Platform.runLater(() -> {
			// What a listener throws goes to the thread's handler: it fails the job as well
			Thread thread = Thread.currentThread();
			Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
			List<Throwable> thrown = new ArrayList<>();
			thread.setUncaughtExceptionHandler((t, e) -> thrown.add(e));
			try {
				job.run();
				// A listener failure is reported even when the job itself returned normally, and
				// the first failure wins.
				if (!thrown.isEmpty())
					throw thrown.get(0);
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			} finally {
				// Restored so that the swap does not leak into later work on the thread.
				thread.setUncaughtExceptionHandler(handler);
			}
		});
		try {
			// Waits at most 20 seconds, and a timeout surfaces as a TimeoutException.
			done.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Assertion failures are Errors, so they are rethrown unchanged and count as test
			// failures.
			if (e.getCause() instanceof Error error) throw error;
			throw (Exception)e.getCause();
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Lays the node out in a scene and returns the texts and images that its visible parts show
	 */
	public static List<Object> shown(Node node) {
		// A node outside any scene gets its own 800 by 600 scene so that CSS and layout can run.
		if (node.getScene()==null)
			new Scene(new StackPane(node), 800, 600);
		node.getScene().getRoot().applyCss();
		node.getScene().getRoot().layout();
		List<Object> shown = new ArrayList<>();
		collect(node, shown);
		return shown;
	}

	//-------------------------------------------------------------------
	private static void collect(Node node, List<Object> shown) {
		// An invisible node hides its whole subtree.
		if (!node.isVisible())
			return;
		if (node instanceof Text text)
			shown.add(text.getText());
		if (node instanceof ImageView view && view.getImage()!=null)
			shown.add(view.getImage());
		// Children are visited in order, so the list follows the depth-first order of the scene
		// graph.
		if (node instanceof Parent parent)
			parent.getChildrenUnmodifiable().forEach(child -> collect(child, shown));
	}

}
