// Stand-in for the Linphone core (no SIP stack, no audio): iterate() hands the listener the states that a core
// would: Progress then Ok for each proxy config added, Cleared once removed; a placed call rings RING_MS then is answered.
package org.linphone.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.linphone.core.LinphoneCall.State;

public class LinphoneCoreImpl implements LinphoneCore {
	static final long RING_MS = 3000;
	private static final Pattern SIP_URI = Pattern.compile("(?:sips?:)?([^@:;>]+)@([^:;>]+).*");

	private final LinphoneCoreListener listener;
	private final Queue<Runnable> registrations = new ArrayDeque<>();
	private final List<LinphoneProxyConfig> proxies = new ArrayList<>();
	private final List<Call> calls = new CopyOnWriteArrayList<>();
	private final Codec[] codecs = {new Codec("opus", 48000, true, true), new Codec("speex", 16000, true, true),
			new Codec("PCMU", 8000, false, true), new Codec("PCMA", 8000, false, true), new Codec("G722", 8000, false, false)};
	private boolean speaker;

	LinphoneCoreImpl(LinphoneCoreListener listener) {
		this.listener = listener;
	}

	static LinphoneAddress address(String uri) throws LinphoneCoreException {
		Matcher m = SIP_URI.matcher(uri == null ? "" : uri.trim());
		if (!m.matches()) {
			throw new LinphoneCoreException("Cannot parse address " + uri);
		}
		final String user = m.group(1);
		final String domain = m.group(2);
		return new LinphoneAddress() {
			public String getUserName() {
				return user;
			}

			public String getDomain() {
				return domain;
			}

			public String toString() {
				return "sip:" + user + "@" + domain;
			}
		};
	}

	/** The remote side: a call from {@code from} arrives at the next iterate(). */
	public synchronized LinphoneCall callFrom(String from) throws LinphoneCoreException {
		Call call = new Call(address(from), Long.MAX_VALUE);
		call.next.add(State.IncomingReceived);
		calls.add(call);
		return call;
	}

	public synchronized void iterate() {
		Runnable r;
		while ((r = registrations.poll()) != null) {
			r.run();
		}
		long now = System.currentTimeMillis();
		for (Call call : calls) {
			if (!call.ended && call.state == State.OutgoingEarlyMedia && call.next.isEmpty() && now >= call.answerAt) {
				call.next.add(State.Connected);
				call.next.add(State.StreamsRunning);
			}
			State s;
			while ((s = call.next.poll()) != null) {
				call.state = s;
				if (s == State.CallReleased) {
					calls.remove(call);
				}
				listener.callState(this, call, s, "Call " + s);
			}
		}
	}

	public synchronized void destroy() {
		registrations.clear();
		proxies.clear();
		calls.clear();
	}

	public void addAuthInfo(LinphoneAuthInfo info) {
	}

	public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException {
		address(identity);
		return new Proxy(enableRegister);
	}

	public synchronized void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException {
		proxies.add(proxyCfg);
		if (((Proxy) proxyCfg).register) {
			registration(proxyCfg, RegistrationState.RegistrationProgress, "Registration in progress");
			registration(proxyCfg, RegistrationState.RegistrationOk, "Registration successful");
		}
	}

	public void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg) {
	}

	public synchronized void removeProxyConfig(LinphoneProxyConfig proxyCfg) {
		if (proxies.remove(proxyCfg) && ((Proxy) proxyCfg).register) {
			registration(proxyCfg, RegistrationState.RegistrationCleared, "Unregistration done");
		}
	}

	private void registration(final LinphoneProxyConfig cfg, final RegistrationState state, final String message) {
		registrations.add(new Runnable() {
			public void run() {
				listener.registrationState(LinphoneCoreImpl.this, cfg, state, message);
			}
		});
	}

	public void setSignalingTransportPorts(Transports transports) {
	}

	public LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
		return address(destination);
	}

	public LinphoneCallParams createCallParams(LinphoneCall call) {
		return new LinphoneCallParams() {
		};
	}

	public synchronized LinphoneCall inviteAddressWithParams(LinphoneAddress destination, LinphoneCallParams params) throws LinphoneCoreException {
		Call call = new Call(destination, System.currentTimeMillis() + RING_MS);
		call.next.add(State.OutgoingInit);
		call.next.add(State.OutgoingProgress);
		call.next.add(State.OutgoingEarlyMedia);
		calls.add(call);
		return call;
	}

	public synchronized void acceptCall(LinphoneCall call) throws LinphoneCoreException {
		Call c = (Call) call;
		if (c.ended || c.state != State.IncomingReceived) {
			throw new LinphoneCoreException("Cannot accept call in state " + c.state);
		}
		c.next.add(State.Connected);
		c.next.add(State.StreamsRunning);
	}

	public synchronized void terminateCall(LinphoneCall call) {
		Call c = (Call) call;
		if (!c.ended) {
			c.ended = true;
			c.next.clear();
			c.next.add(State.CallEnd);
			c.next.add(State.CallReleased);
		}
	}

	public synchronized LinphoneCall[] getCalls() {
		List<LinphoneCall> current = new ArrayList<>();
		for (Call call : calls) {
			if (!call.ended) {
				current.add(call);
			}
		}
		return current.toArray(new LinphoneCall[0]);
	}

	public void resumeCall(LinphoneCall call) {
	}

	public void addToConference(LinphoneCall call) {
	}

	public boolean isIncall() {
		return getCalls().length > 0;
	}

	public void muteMic(boolean isMuted) {
	}

	public synchronized void enableSpeaker(boolean value) {
		speaker = value;
	}

	public synchronized boolean isSpeakerEnabled() {
		return speaker;
	}

	public PayloadType[] getAudioCodecs() {
		return codecs.clone();
	}

	public synchronized void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
		((Codec) pt).enabled = enable;
	}

	public synchronized boolean isPayloadTypeEnabled(PayloadType pt) {
		return ((Codec) pt).enabled;
	}

	public boolean payloadTypeIsVbr(PayloadType pt) {
		return ((Codec) pt).vbr;
	}

	public LpConfig getConfig() {
		return new LpConfig() {
			public void setInt(String section, String key, int value) {
			}
		};
	}

	private static final class Call implements LinphoneCall {
		final LinphoneAddress remote;
		final long answerAt;
		final Queue<State> next = new ArrayDeque<>();
		volatile State state = State.Idle;
		boolean ended;

		Call(LinphoneAddress remote, long answerAt) {
			this.remote = remote;
			this.answerAt = answerAt;
		}

		public LinphoneAddress getRemoteAddress() {
			return remote;
		}

		public State getState() {
			return state;
		}
	}

	private static final class Proxy implements LinphoneProxyConfig {
		final boolean register;

		Proxy(boolean register) {
			this.register = register;
		}

		public void enablePublish(boolean enable) {
		}
	}

	private static final class Codec implements PayloadType {
		final String mime;
		final int rate;
		final boolean vbr;
		boolean enabled;

		Codec(String mime, int rate, boolean vbr, boolean enabled) {
			this.mime = mime;
			this.rate = rate;
			this.vbr = vbr;
			this.enabled = enabled;
		}

		public String getMime() {
			return mime;
		}

		public int getRate() {
			return rate;
		}
	}
}
