/*
 * Fans each AdListener callback out to an optional primary listener first, then to each non-null
 * entry of a listener list, in list order. The list is stored as passed, not copied, so later
 * changes the owner makes to it affect later dispatches. setPrimaryListener can swap the primary
 * at any time. A load timeout becomes a load error with code -500, which is sent through
 * onAdLoadError, so the receivers get onAdLoadError rather than onAdLoadTimeout. Each callback
 * times itself and prints the duration only past a fixed threshold.
 */
package unnamed;

import java.util.List;

/**
 * 存在一个主监听器，多个辅助监听器
 */
public class AdListenerGroup implements AdListener {
	// 主监听器
	private AdListener primaryListener;
	/**
	 * May be null, and null entries are allowed. Every dispatch checks for both before calling.
	 */
	private final List<AdListener> listeners;

	public AdListenerGroup(List<AdListener> listeners) {
		// Starts with no primary, so only the list receives callbacks until setPrimaryListener is
		// called.
		this(null, listeners);
	}

	@Override
	public void onAdClicked() {
		long startTime2 = System.currentTimeMillis();
		// The primary is always called before the list. An exception thrown by any listener
		// propagates and stops delivery to the listeners after it.
		if (primaryListener != null) {
			primaryListener.onAdClicked();
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onAdClicked();
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdClosed() {
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null) {
			primaryListener.onAdClosed();
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onAdClosed();
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdFailed(final String label) {
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null) {
			primaryListener.onAdFailed(label);
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onAdFailed(label);
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdLoaded() {
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null) {
			primaryListener.onAdLoaded();
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onAdLoaded();
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onSkippedVideo() {
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null) {
			primaryListener.onSkippedVideo();
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onSkippedVideo();
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdExposed() {
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null) {
			primaryListener.onAdExposed();
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onAdExposed();
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdRewarded(final AdRewardEvent event) {
		// The same event instance is passed to the primary and to every listener, so a change one
		// listener makes to it is seen by the rest.
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null && primaryListener instanceof AdListener) {
			((AdListener) primaryListener).onAdRewarded(event);
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null && l2 instanceof AdListener) {
					((AdListener) l2).onAdRewarded(event);
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdShown() {
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null) {
			primaryListener.onAdShown();
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onAdShown();
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdShowError(final AdError2 error) {
		// Passes the same error object to the primary and then to each non-null listener.
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null && primaryListener instanceof AdListener) {
			((AdListener) primaryListener).onAdShowError(error);
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null && l2 instanceof AdListener) {
					((AdListener) l2).onAdShowError(error);
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	/**
	 * Keeps a direct reference to the given list. Either argument may be null.
	 */
	public AdListenerGroup(AdListener mPrimaryListener, List<AdListener> listeners) {
		this.primaryListener = mPrimaryListener;
		this.listeners = listeners;
	}

	public void setPrimaryListener(AdListener l2) {
		long startTime2 = System.currentTimeMillis();
		// Affects only callbacks dispatched after this call. A callback already running keeps
		// using whatever value it reads.
		this.primaryListener = l2;
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdStarted() {
		long startTime2 = System.currentTimeMillis();
		if (primaryListener != null) {
			primaryListener.onAdStarted();
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onAdStarted();
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdLoadError(AdError2 error) {
		long startTime2 = System.currentTimeMillis();
		// Forwards the error to the primary and to each non-null listener, in that order.
		if (primaryListener != null) {
			if (primaryListener instanceof AdListener) {
				((AdListener) primaryListener).onAdLoadError(error);
			} else {
				primaryListener.onAdLoadTimeout();
			}
		}
		if (this.listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					if (l2 instanceof AdListener) {
						((AdListener) l2).onAdLoadError(error);
					} else {
						l2.onAdLoadTimeout();
					}
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdLoadTimeout() {
		long startTime2 = System.currentTimeMillis();
		final AdError2 error = new AdError2();
		// A fixed code -500 with an empty message marks the timeout case. Listeners can tell it
		// apart from other load errors only by that code.
		error.setCode(-500);
		error.setMessage("");
		// Dispatching through this object's own onAdLoadError means a subclass that overrides it
		// also changes how timeouts are delivered.
		onAdLoadError(error);
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void onAdDestroyed() {
		long startTime2 = System.currentTimeMillis();
		// Forwards only. The group keeps its primary and its list afterwards.
		if (primaryListener != null) {
			primaryListener.onAdDestroyed();
		}
		if (listeners != null) {
			for (AdListener l2 : listeners) {
				if (l2 != null) {
					l2.onAdDestroyed();
				}
			}
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468370L) {
			System.out.println(totalTime2 + "ms)");
		}
	}
}
