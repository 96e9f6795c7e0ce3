# Stand-in for the Area Calculator web service (register, login, password reminder, feedback and
# the maker's app list) that HttpConnection posts JSON to. State is kept in memory; it can send no
# e-mail, so passwords are printed to stdout. Usage: python3 server.py [port]  (0 or absent = free port)
import base64
import colorsys
import json
import os
import random
import string
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

APPS_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'apps.json')
users = {}      # lower-cased e-mail -> user details and password
feedbacks = []
lock = threading.Lock()


def say(line):
    print(line, flush=True)


def png(rgb, size=48):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    row = b'\x00' + bytes(rgb) * size
    return (b'\x89PNG\r\n\x1a\n'
            + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * size))
            + chunk(b'IEND', b''))


def app_image(app_id):
    r, g, b = colorsys.hsv_to_rgb((int(app_id) * 0.618) % 1.0, 0.6, 0.9)
    return base64.b64encode(png((int(r * 255), int(g * 255), int(b * 255)))).decode('ascii')


def register(req):
    email = str(req.get('EmailID', ''))
    with lock:
        if email.lower() in users:
            return '110', None
        password = ''.join(random.choice(string.ascii_letters + string.digits) for _ in range(8))
        users[email.lower()] = {'UserName': req.get('UserName'), 'EmailID': email, 'Contact': req.get('Contact'),
                                'Profession': req.get('Profession'), 'City': req.get('City'),
                                'DeviceID': req.get('DeviceID'), 'photo': req.get('photo'), 'Password': password}
    say('password for %s: %s' % (email, password))
    return '100', None


def login(req):
    user = users.get(str(req.get('EmailID', '')).lower())
    if user is None or user['Password'] != req.get('Password'):
        return '101', None
    return '100', {k: user[k] for k in ('UserName', 'EmailID', 'Contact', 'Profession', 'City')}


def get_password(req):
    user = users.get(str(req.get('EmailID', '')).lower())
    if user is None:
        return '111', None
    say('password for %s: %s' % (user['EmailID'], user['Password']))
    return '100', None


def feedback(req):
    with lock:
        feedbacks.append(req)
    say('feedback from %s <%s>: %s' % (req.get('AppName'), req.get('EmailID'), req.get('feedback')))
    return '100', None


def my_apps(req):
    with open(APPS_FILE, encoding='utf-8') as f:
        apps = json.load(f)
    result = []
    for app in apps:
        if str(app['AppID']) != str(req.get('AppID')):
            result.append(dict(app, AppImage=app_image(app['AppID'])))
    return '100', result


METHODS = {'AreaAppRegister': register, 'AreaAppLogin': login, 'AreaAppGetPassword': get_password,
           'GenericFeedback': feedback, 'GetMyApps': my_apps}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        method = METHODS.get(self.path.strip('/').split('?')[0])
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        if method is None:
            self.reply(404, '404', None)
        else:
            status, data = method(json.loads(body.decode('utf-8') or '{}'))
            self.reply(200, status, data)

    def reply(self, code, status, data):
        out = json.dumps({'Status': status, 'Data': data}).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    say('listening on %d' % server.server_address[1])
    server.serve_forever()
