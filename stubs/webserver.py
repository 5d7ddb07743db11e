#!/usr/bin/env python3
"""Stand-in for the web services the app calls, which no machine here can reach: the flight data
service (its www., data-live. and api. hosts), the airport-info API and the weather API.

It is the HTTPS proxy the JVM is pointed at (-Dhttps.proxyHost/-Dhttps.proxyPort): it answers
CONNECT, wraps the tunnel in TLS with a certificate for those hosts, signed by a CA that it makes
with openssl when it starts and imports with keytool into DIR/trust.p12 (password "stubpass", for
-Djavax.net.ssl.trustStore), then serves each request inside the tunnel. Answers are computed from
the request, the current time, webdata.json beside this file and the app's assets/airports.json.
Other hosts (image CDNs) fail their TLS handshake.

Usage: webserver.py PORT DIR    (DIR/ready appears once it listens)
"""
import datetime
import http.server
import json
import os
import ssl
import subprocess
import sys
import time
import urllib.parse
from zoneinfo import ZoneInfo

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'webdata.json'), encoding='utf-8'))
AIRPORTS = {a['code']: a for a in json.load(open(os.path.join(HERE, '..', 'src', 'main', 'assets', 'airports.json'), encoding='utf-8'))}
AIRLINES = {a['ICAO']: a for a in DATA['airlines']}
SCHEDULE = {f['number']: f for f in DATA['flights']}
FLIGHT_HOSTS = ['www.flightradar24.com', 'data-live.flightradar24.com', 'api.flightradar24.com']
API_HOSTS = ['rapidapi.p.rapidapi.com', 'weather-by-api-ninjas.p.rapidapi.com']


def make_certificates(directory):
    def run(*args):
        subprocess.run(args, cwd=directory, check=True, capture_output=True)
    run('openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-keyout', 'ca.key', '-out', 'ca.pem', '-days', '3',
        '-subj', '/CN=Stand-in web services CA', '-addext', 'basicConstraints=critical,CA:TRUE',
        '-addext', 'keyUsage=critical,keyCertSign,cRLSign')
    run('openssl', 'req', '-newkey', 'rsa:2048', '-nodes', '-keyout', 'host.key', '-out', 'host.csr', '-subj', '/CN=stand-in')
    with open(os.path.join(directory, 'host.ext'), 'w') as ext:
        ext.write('subjectAltName=' + ','.join('DNS:' + h for h in FLIGHT_HOSTS + API_HOSTS) + '\nextendedKeyUsage=serverAuth\n')
    run('openssl', 'x509', '-req', '-in', 'host.csr', '-CA', 'ca.pem', '-CAkey', 'ca.key', '-CAcreateserial',
        '-out', 'host.pem', '-days', '3', '-extfile', 'host.ext')
    run('keytool', '-importcert', '-noprompt', '-alias', 'stand-in-ca', '-file', 'ca.pem', '-keystore', 'trust.p12',
        '-storetype', 'PKCS12', '-storepass', 'stubpass')
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(directory, 'host.pem'), os.path.join(directory, 'host.key'))
    return context


def dated_flight(entry, day):
    """The entry's flight on `day` (a date at its origin): epoch times, status from the clock."""
    origin, destination = AIRPORTS[entry['from']], AIRPORTS[entry['to']]
    hour, minute = map(int, entry['departs'].split(':'))
    departs = int(datetime.datetime.combine(day, datetime.time(hour, minute), ZoneInfo(origin['tz'])).timestamp())
    arrives = departs + entry['minutes'] * 60
    now = time.time()
    departed = now >= departs
    status = 'Landed' if now >= arrives else ('Live' if departed else 'Scheduled')
    airline = AIRLINES[entry['airline']]
    offset = (day - datetime.datetime.now(ZoneInfo(origin['tz'])).date()).days

    def airport(a, end):
        return {'name': a['name'], 'code': {'iata': a['code'], 'icao': a['icao']},
                'position': {'latitude': float(a['lat']), 'longitude': float(a['lon']), 'region': {'city': a['city']}},
                'timezone': {'name': a['tz']}, 'info': {'terminal': entry['terminals'][end], 'gate': entry['gates'][end]}}
    return {
        'identification': {'id': entry['number'] + '-' + day.strftime('%Y%m%d'), 'number': {'default': entry['number']},
                           'callsign': airline['ICAO'] + entry['number'][2:]},
        'status': {'live': status == 'Live', 'text': status},
        'airline': {'name': airline['Name'], 'short': airline['Name'],
                    'code': None if offset in entry.get('airline_code_unknown', []) else {'iata': airline['Code'], 'icao': airline['ICAO']}},
        'airport': {'origin': airport(origin, 0), 'destination': airport(destination, 1)},
        'time': {'scheduled': {'departure': departs, 'arrival': arrives},
                 'real': {'departure': departs if departed else None, 'arrival': arrives if now >= arrives else None},
                 'estimated': {'departure': None, 'arrival': arrives if departed else None}},
        'aircraft': {'registration': entry['registration'], 'model': {'text': entry['model']},
                     'images': {'large': [{'src': 'https://cdn.aircraft-photos.invalid/' + entry['registration'] + '.jpg'}] if entry['photo'] else []}},
    }


def days_around_today(entry):
    """Yesterday to tomorrow at the origin; from an earlier day on if the entry lists one in airline_code_unknown."""
    today = datetime.datetime.now(ZoneInfo(AIRPORTS[entry['from']]['tz'])).date()
    return [today + datetime.timedelta(days=d) for d in range(min([-1] + entry.get('airline_code_unknown', [])), 2)]


def airlines(query):
    return 200, {'rows': DATA['airlines']}


def route_search(query):
    codes = [c.strip().upper() for c in query.get('query', '').split('-')]
    if len(codes) != 2 or not all(c in AIRPORTS for c in codes):
        return 200, {'results': []}
    results = [{'id': c, 'label': AIRPORTS[c]['name'] + ' (' + c + ')', 'type': 'airport', 'detail': {'lat': AIRPORTS[c]['lat'], 'lon': AIRPORTS[c]['lon']}}
               for c in codes]
    for f in DATA['flights']:
        if [f['from'], f['to']] == codes:
            callsign = f['airline'] + f['number'][2:]
            results.append({'id': f['number'], 'label': f['number'] + ' / ' + callsign, 'type': 'schedule',
                            'detail': {'schd_from': f['from'], 'schd_to': f['to'], 'operator': f['airline'], 'callsign': callsign,
                                       'ac_type': f['model'], 'route': f['from'] + '-' + f['to']}})
    return 200, {'results': results}


def airline_feed(query):
    entries = [f for f in DATA['flights'] if f['airline'] == query.get('airline')]
    aircraft = []
    for f in entries:
        origin = AIRPORTS[f['from']]
        flight = dated_flight(f, days_around_today(f)[-2])
        aircraft.append([flight['identification']['id'], float(origin['lat']), float(origin['lon']), 0, 0, 0, '', '', f['model'],
                         f['registration'], int(time.time()), f['from'], f['to'], f['number'], 0, 0,
                         flight['identification']['callsign'], 0, f['airline']])
    return 200, {'full_count': len(aircraft), 'version': 4, 'aircraft': aircraft}


def flight_details(query):
    number, _, day = query.get('flight', '').rpartition('-')
    entry = SCHEDULE.get(number)
    for date in days_around_today(entry) if entry else []:
        if date.strftime('%Y%m%d') == day:
            return 200, dated_flight(entry, date)
    return 404, {'error': 'flight not found'}


def flight_list(query):
    entry = SCHEDULE.get(query.get('query', '').strip().upper())
    data = [dated_flight(entry, day) for day in days_around_today(entry)] if entry else []
    return 200, {'result': {'response': {'item': {'current': len(data)}, 'data': data}}}


def airport_info(query):
    found = [a for a in AIRPORTS.values() if a['icao'] == query.get('icao', '').upper()]
    if not found:
        return 404, {'error': {'text': 'No airport found'}}
    a = found[0]
    address = DATA['addresses'].get(a['code'], {'postal_code': '', 'street': '', 'street_number': ''})
    return 200, dict(address, iata=a['code'], icao=a['icao'], name=a['name'], city=a['city'], state=a['state'],
                     country=a['country'], country_iso=DATA['countries'][a['country']], latitude=float(a['lat']),
                     longitude=float(a['lon']), location=a['city'] + ', ' + a['state'] + ', ' + a['country'],
                     phone=a['phone'], website=a['url'])


def weather(query):
    place = query.get('city', '').strip().lower()
    found = [c for c in DATA['weather'] if c.lower() == place]
    if not found:
        return 400, {'error': 'An unexpected error occured.'}
    w = dict(DATA['weather'][found[0]])
    zone = ZoneInfo(w.pop('tz', None) or next(a['tz'] for a in AIRPORTS.values() if a['city'] == found[0]))
    today = datetime.datetime.now(zone).date()
    for key in ('sunrise', 'sunset'):
        if key in w:
            hour, minute = map(int, w[key].split(':'))
            w[key] = int(datetime.datetime.combine(today, datetime.time(hour, minute), zone).timestamp())
    return 200, w


ROUTES = {
    ('www.flightradar24.com', '/mobile/airlines'): airlines,
    ('www.flightradar24.com', '/v1/search/web/find'): route_search,
    ('data-live.flightradar24.com', '/zones/fcgi/feed.js'): airline_feed,
    ('data-live.flightradar24.com', '/clickhandler'): flight_details,
    ('api.flightradar24.com', '/common/v1/flight/list.json'): flight_list,
    ('rapidapi.p.rapidapi.com', '/airport'): airport_info,
    ('weather-by-api-ninjas.p.rapidapi.com', '/v1/weather'): weather,
}


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    tls = None

    def do_CONNECT(self):
        self.send_response(200, 'Connection Established')
        self.end_headers()
        try:
            self.connection = self.tls.wrap_socket(self.connection, server_side=True)
        except (ssl.SSLError, OSError):
            self.close_connection = True
            return
        self.rfile = self.connection.makefile('rb')
        self.wfile = self.connection.makefile('wb')

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        route = ROUTES.get((self.headers.get('Host', '').split(':')[0], url.path))
        status, body = route(dict(urllib.parse.parse_qsl(url.query))) if route else (404, {'error': 'not found'})
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


def main():
    port, directory = int(sys.argv[1]), sys.argv[2]
    os.makedirs(directory, exist_ok=True)
    Handler.tls = make_certificates(directory)
    server = http.server.ThreadingHTTPServer(('127.0.0.1', port), Handler)
    open(os.path.join(directory, 'ready'), 'w').close()
    server.serve_forever()


if __name__ == '__main__':
    main()
