#!/usr/bin/env python3
"""Stand-in for the station's web API, which can't be reached here: not the real service.
GET /Api/scheduleapi/ answers the schedule read from the data file; GET /Api/upcomingapi/ answers
that schedule's entries for today that start at or after the current time, worked out at each
call; any other path is 404.
Usage: python3 stubs/api.py stubs/schedule.json PORT"""
import datetime
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

DAYS = ('Monday', 'Tuesday', 'Wednesday', 'Thursday', 'Friday', 'Saturday', 'Sunday')


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        with open(sys.argv[1]) as f:
            schedule = json.load(f)
        if self.path == '/Api/scheduleapi/':
            body = schedule
        elif self.path == '/Api/upcomingapi/':
            now = datetime.datetime.now()
            body = [{'time': e['time'], 'name': e['name']} for e in schedule
                    if e['day'].lower() == DAYS[now.weekday()].lower() and e['time'] >= now.strftime('%H:%M')]
        else:
            self.send_error(404)
            return
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


HTTPServer(('127.0.0.1', int(sys.argv[2])), Handler).serve_forever()
